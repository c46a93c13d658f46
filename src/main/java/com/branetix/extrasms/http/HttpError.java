/*
 * Holds an error code and message parsed from a server payload; only the message is read back, and
 * toString prints both.
 */
package com.branetix.extrasms.http;

public class HttpError {
    private String code;
    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HttpError{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
