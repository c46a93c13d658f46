/*
 * Holds a single result string, exposed through getResult and a chaining setResult.
 */
package com.branetix.extrasms.entity;

public class PayInfoEntity {

    private String res;

    public String getResult() {
        return res;
    }

    public PayInfoEntity setResult(String res) {
        this.res = res;
        return this;
    }
}
