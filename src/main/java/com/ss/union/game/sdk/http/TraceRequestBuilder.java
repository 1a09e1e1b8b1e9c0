/*
 * Holds a TRACE request's settings on one OkTraceBuilder and runs it in two ways: the parseX
 * methods take the builder's NetResponse back directly and wrap it with HttpRequestAdapter's
 * static helpers, while the requestX methods pass the builder a Trace...Callback bound to this
 * wrapper for results that arrive later. Getters read values back from the builder, so the wrapper
 * keeps no state beyond the adapter and the builder. Unlike the POST wrapper it has no body
 * setters.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.ss.union.game.sdk.core.http.client.api.model.HttpResponse;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;
import com.ss.union.game.sdk.http.request.TraceRequest;
import com.ss.union.game.sdk.http.request.RequestCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps an OkTraceBuilder behind the TraceRequest interface; every setter forwards to the builder
 * and returns this for chaining.
 */
class TraceRequestBuilder extends TraceRequest {
    /**
     * The adapter that created this wrapper; the parse methods hand it to the wrap helpers.
     */
    final HttpRequestAdapter adapter;
    final OkTraceBuilder builder;

    TraceRequestBuilder(HttpRequestAdapter adapter, OkTraceBuilder builder) {
        this.adapter = adapter;
        this.builder = builder;
    }

    @Override
    public TraceRequest addHeader(String key, String value) {
        builder.header(key, value);
        return this;
    }

    @Override
    public TraceRequest enableCommonHeader(boolean enabled) {
        builder.enableCommonHeader(enabled);
        return this;
    }

    @Override
    public TraceRequest enableCommonParam(boolean enabled) {
        builder.enableCommonParam(enabled);
        return this;
    }

    @Override
    public TraceRequest allowResponseNull(boolean allow) {
        builder.allowResponseNull(allow);
        return this;
    }

    @Override
    public TraceRequest connectTimeout(int timeoutSeconds) {
        // Timeouts are whole seconds and are passed unchanged, one setter each for connect, read
        // and write.
        builder.timeoutConnSecond(timeoutSeconds);
        return this;
    }

    @Override
    public TraceRequest readTimeout(int timeoutSeconds) {
        builder.timeoutReadSecond(timeoutSeconds);
        return this;
    }

    @Override
    public TraceRequest writeTimeout(int timeoutSeconds) {
        builder.timeoutWriteSecond(timeoutSeconds);
        return this;
    }

    @Override
    public TraceRequest setUrl(String url) {
        // The adapter already calls this with the path given to traceBuilder; a later call sets
        // the URL on the builder again.
        builder.url(url);
        return this;
    }

    @Override
    public TraceRequest addUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    @Override
    public TraceRequest setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public String getUrl() {
        return builder.url();
    }

    @Override
    public Map<String, String> getHeaders() {
        return builder.headers();
    }

    @Override
    public Map<String, String> getUrlParams() {
        return builder.urlParam();
    }

    @Override
    public Object getTag() {
        return builder.tag();
    }

    @Override
    public boolean isCommonHeaderEnabled() {
        return builder.enableCommonHeader();
    }

    @Override
    public boolean isCommonParamEnabled() {
        return builder.enableCommonParam();
    }

    @Override
    public ResponseResult<String, TraceRequest> parseString() {
        // Takes the builder's NetResponse without a callback and maps its error kind to a
        // RequestCallback code through wrapResult.
        return HttpRequestAdapter.wrapResult(adapter, this, builder.string());
    }

    @Override
    public ResponseResult<JSONObject, TraceRequest> parseJson() {
        return HttpRequestAdapter.wrapResult(adapter, this, builder.json());
    }

    @Override
    public ResponseResult<JSONArray, TraceRequest> parseJsonArray() {
        return HttpRequestAdapter.wrapResult(adapter, this, builder.jsonArray());
    }

    @Override
    public ResponseResult<HttpResponse, TraceRequest> parseResponse() {
        // wrapHttpResult makes the HttpResponse copy the data, also on an error status.
        return HttpRequestAdapter.wrapHttpResult(adapter, this, builder.response());
    }

    @Override
    public void requestString(RequestCallback<String, TraceRequest> callback) {
        builder.string(new TraceStringCallback(this, callback));
    }

    @Override
    public void requestJsonObject(RequestCallback<JSONObject, TraceRequest> callback) {
        builder.json(new TraceJsonCallback(this, callback));
    }

    @Override
    public void requestJson(RequestCallback<JSONObject, TraceRequest> callback) {
        // Same builder.json call as requestJsonObject, wrapped in a different callback class.
        builder.json(new TraceJsonDelegateCallback(this, callback));
    }

    @Override
    public void requestJsonArray(RequestCallback<JSONArray, TraceRequest> callback) {
        builder.jsonArray(new TraceJsonArrayCallback(this, callback));
    }

    @Override
    public void requestResponse(RequestCallback<HttpResponse, TraceRequest> callback) {
        builder.response(new TraceResponseCallback(this, callback));
    }
}
