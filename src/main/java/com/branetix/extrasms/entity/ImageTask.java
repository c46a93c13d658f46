/*
 * Serializable holder for one image resource: its id, its name, two MD5-related strings and its
 * position in a batch. The two position fields are not set by either constructor, so they stay 0
 * until the chained setters are called.
 */
package com.branetix.extrasms.entity;

import java.io.Serializable;

public class ImageTask implements Serializable {
    int resourceID;
    String resourceName;
    String md5Name;
    String fileMd5;

    int taskSize;
    int currentTaskIndex;

    public ImageTask() {
    }

    public ImageTask(int resourceID, String resourceName, String md5Name, String fileMd5) {
        this.resourceID = resourceID;
        this.resourceName = resourceName;
        this.md5Name = md5Name;
        this.fileMd5 = fileMd5;
    }

    public int getResourceID() {
        return resourceID;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getMd5Name() {
        return md5Name;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public int getCurrentTaskIndex() {
        return currentTaskIndex;
    }

    /**
     * Returns this so index and size can be set in one chain, for example
     * task.setCurrentTaskIndex(2).setTaskSize(5).
     */
    public ImageTask setCurrentTaskIndex(int currentTaskIndex) {
        this.currentTaskIndex = currentTaskIndex;
        return this;
    }

    public int getTaskSize() {
        return taskSize;
    }

    public ImageTask setTaskSize(int taskSize) {
        this.taskSize = taskSize;
        return this;
    }



}
