/*
 * Stand-in for the HTTP library's repackaged OkHttp Response (the library cannot be had here).
 */
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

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

    /**
     * The body as text in the charset that the Content-Type header names (UTF-8 without one).
     */
    public String bodyString() {
        // Only the exact lower-case key "content-type" is found here, unlike OkHttp, whose header
        // lookup ignores case.
        List<String> type = headers == null ? null : headers.get("content-type");
        try {
            return ResponseBody.create(type == null ? null : MediaType.parse(type.get(0)), body).string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
