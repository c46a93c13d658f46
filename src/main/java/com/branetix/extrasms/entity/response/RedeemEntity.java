/*
 * Gson fills this holder of a single title string; the title is null if the key is absent.
 */
package com.branetix.extrasms.entity.response;

/**
 * What a redeemed gift code gave; its title is shown after a successful exchange.
 */
public class RedeemEntity {
    private String title;

    public String getTitle() {
        return title;
    }
}
