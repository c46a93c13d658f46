/*
 * Maps a response whose data array holds photo items and whose version is a float.
 */
package com.branetix.extrasms.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumEntity{

	/**
	 * Gson leaves this null when the response has no data key, so callers of the getter must allow
	 * for null.
	 */
	@SerializedName("data")
	private List<PhotoItemEntity> photoItemEntityList;

	@SerializedName("version")
	private float version;

	public List<PhotoItemEntity> getPhotoItemEntityList(){
		return photoItemEntityList;
	}

	public void setPhotoItemEntityList(List<PhotoItemEntity> photoItemEntityList) {
		this.photoItemEntityList = photoItemEntityList;
	}

	public float getVersion(){
		return version;
	}

	public void setVersion(float version) {
		this.version = version;
	}
}
