/*
 * Exposes an OkHeadBuilder through the HeadRequest API. Every setter forwards its value to the
 * builder and returns this so calls can be chained. Every getter reads back from the builder, so
 * the builder holds all request state. The request* methods start a call by giving the builder a
 * callback adapter matched to the body type, each built with this as owner so results name the
 * HeadRequest. The parse* methods instead take the builder's no-argument result and wrap it with
 * the static HttpRequestAdapter helpers.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.ss.union.game.sdk.http.request.HeadRequest;
import com.ss.union.game.sdk.http.request.RequestCallback;
import com.ss.union.game.sdk.core.http.client.api.model.HttpResponse;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class HeadRequestBuilder extends HeadRequest {


    /**
     * Read by the callback adapters as owner.adapter, and passed to the wrap helpers in the parse
     * methods.
     */
    final HttpRequestAdapter adapter;
    /**
     * Holds every setting; this class keeps no copy, so each getter returns whatever the builder
     * reports at that moment.
     */
    final OkHeadBuilder builder;

    HeadRequestBuilder(HttpRequestAdapter adapter, OkHeadBuilder builder) {
        this.adapter = adapter;
        this.builder = builder;
    }

    @Override
    public HeadRequest setUrl(String url) {
        // Returns this, typed as HeadRequest, so calls such as setUrl(u).addHeader(n, v) can be
        // chained.
        builder.url(url);
        return this;
    }

    @Override
    public HeadRequest addHeader(String name, String value) {
        builder.header(name, value);
        return this;
    }

    @Override
    public HeadRequest enableCommonHeader(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    @Override
    public HeadRequest addUrlParam(String name, String value) {
        builder.urlParam(name, value);
        return this;
    }

    @Override
    public HeadRequest enableCommonParam(boolean enable) {
        builder.enableCommonParam(enable);
        return this;
    }

    @Override
    public HeadRequest setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public HeadRequest connectTimeout(int timeoutConnSecond) {
        // No range check is made here; the int goes to the builder as given, as with the other two
        // timeouts.
        builder.timeoutConnSecond(timeoutConnSecond);
        return this;
    }

    @Override
    public HeadRequest readTimeout(int timeoutReadSecond) {
        builder.timeoutReadSecond(timeoutReadSecond);
        return this;
    }

    @Override
    public HeadRequest writeTimeout(int timeoutWriteSecond) {
        builder.timeoutWriteSecond(timeoutWriteSecond);
        return this;
    }

    @Override
    public HeadRequest allowResponseNull(boolean allowResponseNull) {
        builder.allowResponseNull(allowResponseNull);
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
    public boolean isCommonHeaderEnabled() {
        return builder.enableCommonHeader();
    }

    @Override
    public Map<String, String> getUrlParams() {
        return builder.urlParam();
    }

    @Override
    public boolean isCommonParamEnabled() {
        return builder.enableCommonParam();
    }

    @Override
    public Object getTag() {
        return builder.tag();
    }

    @Override
    public void requestJsonObject(RequestCallback<JSONObject, HeadRequest> callback) {
        // Uses HeadJsonCallback, so success and failure take a different path from requestJson
        // below, which goes through the adapter's handleSuccess and handleFailure.
        builder.json(new HeadJsonCallback(this, callback));
    }

    // Success and error are handed to the adapter instead of the callback directly.
    @Override
    public void requestJson(RequestCallback<JSONObject, HeadRequest> callback) {
        builder.json(new HeadJsonDelegateCallback(this, callback));
    }

    @Override
    public void requestJsonArray(RequestCallback<JSONArray, HeadRequest> callback) {
        // Each request* method pairs the builder's body-typed call with the adapter whose body
        // type matches, here jsonArray with HeadJsonArrayCallback.
        builder.jsonArray(new HeadJsonArrayCallback(this, callback));
    }

    @Override
    public void requestString(RequestCallback<String, HeadRequest> callback) {
        builder.string(new HeadStringCallback(this, callback));
    }

    @Override
    public void requestResponse(RequestCallback<HttpResponse, HeadRequest> callback) {
        // HeadResponseCallback is given the same owner, so the callback receives this HeadRequest,
        // not the OkHeadBuilder.
        builder.response(new HeadResponseCallback(this, callback));
    }

    /**
     * The parse methods run the request through the builder and convert the result with this
     * adapter, with this as the request.
     */
    @Override
    public ResponseResult<JSONObject, HeadRequest> parseJson() {
        return HttpRequestAdapter.wrapResult(this.adapter, this, builder.json());
    }

    @Override
    public ResponseResult<JSONArray, HeadRequest> parseJsonArray() {
        return HttpRequestAdapter.wrapResult(this.adapter, this, builder.jsonArray());
    }

    @Override
    public ResponseResult<String, HeadRequest> parseString() {
        return HttpRequestAdapter.wrapResult(this.adapter, this, builder.string());
    }

    /**
     * Raw responses go through wrapHttpResult, not wrapResult, since they carry the
     * whole HTTP response and not a parsed body.
     */
    @Override
    public ResponseResult<HttpResponse, HeadRequest> parseResponse() {
        return HttpRequestAdapter.wrapHttpResult(this.adapter, this, builder.response());
    }
}
