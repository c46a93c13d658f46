/*
 * Checked exception carrying the server's numeric error code, kept in code and shown in the
 * message.
 */
package io.galvafen.library.exception;

/**
 * 服务器返回的错误码
 */
public class ServerException extends Exception {

    private final int code;

    public ServerException(int code) {
        super("服务器错误(" + code + ")");
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
