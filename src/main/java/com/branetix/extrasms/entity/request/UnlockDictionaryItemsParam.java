/*
 * Wraps a list of integer ids for a request body. The constructor keeps the caller's own list, so
 * any later change to that list shows in what is sent.
 */
package com.branetix.extrasms.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Dictionary items unlocked locally that the server still holds locked. Sent as a JSON array
 * under dictionary_id.
 */
public class UnlockDictionaryItemsParam {
    @SerializedName("dictionary_id")
    private ArrayList<Integer> ids;

    public UnlockDictionaryItemsParam(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }
}
