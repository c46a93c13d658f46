/*
 * Describes an upload target: a domain, an upload URL, a drive string and a nested Form that holds
 * the token. getToken reads through to the nested Form.
 */
package com.branetix.extrasms.entity;

import com.google.gson.annotations.SerializedName;

public class QiniuTokenEntity {
    private String domain;

    /**
     * Gson fills this from the upload_url key, while the other fields use their own names as keys.
     */
    @SerializedName("upload_url")
    private String uploadUrl;

    private String drive;

    private Form form;

    public String getDomain() {
        return domain;
    }

    public QiniuTokenEntity setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public QiniuTokenEntity setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
        return this;
    }

    public String getDrive() {
        return drive;
    }

    public QiniuTokenEntity setDrive(String drive) {
        this.drive = drive;
        return this;
    }

    /**
     * Requires form to be set. If form is null, this throws NullPointerException instead of
     * returning null.
     */
    public String getToken() {
        return form.getToken();
    }

    public Form getForm() {
        return form;
    }

    public QiniuTokenEntity setForm(Form form) {
        this.form = form;
        return this;
    }

    public static class Form {
        private String token;

        public String getToken() {
            return token;
        }

        public Form setToken(String token) {
            this.token = token;
            return this;
        }
    }
}
