/*
 * Maps a response whose data array holds dictionary groups and whose version is a float, with
 * setters that return this for chaining.
 */
package com.branetix.extrasms.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DictionaryEntityWrapper{
	/**
	 * Gson leaves this null if the response has no data key.
	 */
	@SerializedName("data")
	private List<DictionaryEntity> dictionaryEntity;

	@SerializedName("version")
	private float version;

	public List<DictionaryEntity> getDictionaryEntity(){
		return dictionaryEntity;
	}

	public DictionaryEntityWrapper setDictionaryEntity(List<DictionaryEntity> dictionaryEntity) {
		this.dictionaryEntity = dictionaryEntity;
		return this;
	}

	public float getVersion(){
		return version;
	}

	public DictionaryEntityWrapper setVersion(float version) {
		this.version = version;
		return this;
	}
}
