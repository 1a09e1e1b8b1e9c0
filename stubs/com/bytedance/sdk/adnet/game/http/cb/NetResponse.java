/*
 * Stand-in for the HTTP library's result type (the library cannot be had here).
 */
package com.bytedance.sdk.adnet.game.http.cb;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

/**
 * The outcome of one request: the parsed data on success, else the kind of error; the raw
 * response whenever the server answered.
 */
public class NetResponse<T, B> {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_EMPTY_BODY = 3;
    public static final int ERROR_PARSE = 4;
    public static final int ERROR_CANCELED = 5;

    private final B builder;
    private final T data;
    private final Response response;
    private final int error;
    private final Throwable throwable;

    public NetResponse(B builder, T data, Response response, int error, Throwable throwable) {
        this.builder = builder;
        this.data = data;
        this.response = response;
        this.error = error;
        this.throwable = throwable;
    }

    public boolean isSuccess() {
        return error == ERROR_NONE;
    }

    public B getBuilder() {
        return builder;
    }

    public T getData() {
        return data;
    }

    public Response getResponse() {
        return response;
    }

    public int getError() {
        return error;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
