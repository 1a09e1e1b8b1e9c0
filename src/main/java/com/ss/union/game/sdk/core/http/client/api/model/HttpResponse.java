/*
 * Holds one HTTP reply in final fields set once by the constructor. Headers map each header name
 * to a list of values, since one name may repeat.
 */
package com.ss.union.game.sdk.core.http.client.api.model;

import java.util.List;
import java.util.Map;

/**
 * A server's whole answer: status, headers and body text.
 */
public class HttpResponse {
    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    public final String body;

    public HttpResponse(int code, String message, Map<String, List<String>> headers, String body) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }
}
