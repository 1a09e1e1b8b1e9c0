/*
 * Wraps one HttpRequestAdapter, created when the class loads, behind static methods: init passes
 * the context and app id to it, and get and post return its request builders for a URL.
 */
package com.ss.union.game.sdk.base.http;

import android.content.Context;

import com.ss.union.game.sdk.http.HttpRequestAdapter;
import com.ss.union.game.sdk.http.request.GetRequest;
import com.ss.union.game.sdk.http.request.PostRequest;

/**
 * The SDK's one HTTP client, reached statically.
 */
public class HttpClient {
    private static final com.ss.union.game.sdk.http.request.HttpClient CLIENT = new HttpRequestAdapter();

    public static void init(Context context, String appId) {
        CLIENT.init(context, appId);
    }

    public static GetRequest get(String url) {
        return CLIENT.getBuilder(url);
    }

    public static PostRequest post(String url) {
        return CLIENT.postBuilder(url);
    }
}
