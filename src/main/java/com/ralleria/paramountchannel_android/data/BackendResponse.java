package com.ralleria.paramountchannel_android.data;

/**
 * Every backend answer: error 1 means success and content holds the data; otherwise code is the
 * app's error id (resp_error_id) and message the server text.
 */
public class BackendResponse<T> {

    private int error;
    private String code;
    private String message;
    private T content;

    public int getError() { return error; }

    public String getCode() { return code; }

    public String getMessage() { return message; }

    public T getContent() { return content; }
}
