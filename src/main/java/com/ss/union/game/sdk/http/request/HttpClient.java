/*
 * Abstract client contract: set up with a context and app id, create a request object per verb
 * type (GET, POST, HEAD, TRACE, download) from a path, set and read common parameters and headers,
 * and cancel one tagged request or all of them.
 */
package com.ss.union.game.sdk.http.request;

import android.content.Context;

import java.util.Map;

public abstract class HttpClient {

    public abstract GetRequest getBuilder(String path);

    public abstract PostRequest postBuilder(String path);

    public abstract void init(Context context, String appId);

    public abstract Map<String, String> getCommonParams();

    public abstract DownloadRequest downloadBuilder(String path);

    public abstract HeadRequest headBuilder(String path);

    public abstract void setCommonParam(String key, String val);

    public abstract TraceRequest traceBuilder(String path);

    public abstract void cancelAll();

    public abstract void cancelRequest(String tag);

    public abstract void setCommonHeader(String key, String val);

    public abstract Map<String, String> getHeaders();


}
