/*
 * Holds one page of results parsed from JSON: the items, the page number and a last-page flag,
 * each readable through a getter only.
 */
package com.branetix.extrasms.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a paged list (purchase records, pay rank).
 */
public class PageDTO<T> {
    /**
     * Stays null when the JSON has no data key.
     */
    private List<T> data;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("last_page")
    private boolean lastPage;

    public List<T> getData() {
        return data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
