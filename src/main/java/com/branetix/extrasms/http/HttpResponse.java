/*
 * Gson fills the four fields, and T is set by the call's declared type; code is 0 and the other
 * fields are null when their keys are absent.
 */
package com.branetix.extrasms.http;

/**
 * The server's envelope around every answer: code (0 = success, 401 = token expired), status
 * ("success" or "error"), message, and the payload in data.
 */
public class HttpResponse<T> {
    private int code;
    private String status;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
