/*
 * Bundles everything a caller learns from one request into final fields: the request itself, a
 * success flag, a code and message, the parsed data, the raw HttpResponse and any thrown error.
 */
package com.ss.union.game.sdk.core.http.client.api.model;

/**
 * The result of a request R: the data on success, else a code and message; the server's answer
 * whenever there was one.
 */
public class ResponseResult<T, R> {
    private final R request;
    private final boolean success;
    private final int code;
    private final String message;
    private final T data;
    private final HttpResponse response;
    private final Throwable throwable;

    /**
     * Fields are assigned only here and have no setters, so a result cannot change after it is
     * handed to a callback.
     */
    public ResponseResult(R request, boolean success, int code, String message, T data, HttpResponse response, Throwable throwable) {
        this.request = request;
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
        this.response = response;
        this.throwable = throwable;
    }

    public R getRequest() {
        return request;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public HttpResponse getResponse() {
        return response;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
