/*
 * Stand-in for the HTTP library's repackaged OkHttp Response (the library cannot be had here).
 */
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * A finished HTTP exchange: status, headers and the whole body.
 */
public final class Response {
    private final int code;
    private final String message;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public Response(int code, String message, Map<String, List<String>> headers, byte[] body) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    public byte[] body() {
        return body;
    }

    public String bodyString() {
        return new String(body, Charset.forName("UTF-8"));
    }
}
