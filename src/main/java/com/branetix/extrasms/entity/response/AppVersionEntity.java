/*
 * Maps a version response: an integer version, a url, the md5_number text, a channel and the
 * force_update value, each read and written through plain getters and setters.
 */
package com.branetix.extrasms.entity.response;

import com.google.gson.annotations.SerializedName;

public class AppVersionEntity{

	@SerializedName("version")
	private int version;
	@SerializedName("url")
	private String url;
	@SerializedName("md5_number")
	private String md5Number;
	@SerializedName("channel")
	private String channel;
	/**
	 * Kept as a String, not a boolean, so callers compare its text rather than test a flag.
	 */
	@SerializedName("force_update")
	private String forceUpdate;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5Number() {
		return md5Number;
	}

	public void setMd5Number(String md5Number) {
		this.md5Number = md5Number;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
}
