/*
 * Wraps a list of photo numbers that is sent under the key picture_no.
 */
package com.branetix.extrasms.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UnlockPhotoItemsParam {
    @SerializedName("picture_no")
    private List<String> photoNumberList;

    /**
     * The list is kept by reference, so later changes by the caller show up in the request.
     */
    public UnlockPhotoItemsParam(List<String> photoNumberList) {
        this.photoNumberList = photoNumberList;
    }

    public List<String> getPhotoNumberList() {
        return photoNumberList;
    }

    /**
     * Accepts only an ArrayList, while the constructor accepts any List.
     */
    public void setPhotoNumberList(ArrayList<String> photoNumberList) {
        this.photoNumberList = photoNumberList;
    }
}
