package com.ss.union.game.sdk.http.request;

/**
 * A request type that names its HTTP method.
 */
public interface RequestMethodProvider<R extends RequestBuilder> extends RequestBuilder<R> {
    /**
     * The name of the HTTP method this request is sent with.
     */
    String getMethod();
}
