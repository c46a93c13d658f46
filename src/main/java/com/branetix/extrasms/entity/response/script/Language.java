/*
 * Lists the text languages, each with an index from 0 to 4 that matches its declaration order.
 */
package com.branetix.extrasms.entity.response.script;

public enum Language {

    ZH_CN(0),
    ZH_HK(1),
    EN(2),
    KR(3),
    JP(4);

    private final int index;

    Language(int index) {
        this.index = index;
    }

    public int getLanguageIndex() {
        return index;
    }

}
