/*
 * Adapts an OkGetBuilder to the GetRequest API. Every setter writes into the wrapped builder and
 * returns this request, so calls can be chained, and every getter reads the value back from that
 * builder. The builder is therefore the only store of request state. Interface-named methods such
 * as connectTimeout or addHeader just call the matching set or add method. Blocking parse calls
 * pass the builder's result through HttpRequestAdapter, together with the adapter and this
 * request. Asynchronous request calls give the builder a callback object built from this request
 * and the caller's callback.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.ss.union.game.sdk.http.request.GetRequest;
import com.ss.union.game.sdk.http.request.RequestBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;
import com.ss.union.game.sdk.core.http.client.api.model.HttpResponse;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class GetRequestBuilder extends GetRequest {
    /**
     * Passed to the static HttpRequestAdapter wrappers, so each parsed result is built with this
     * adapter alongside this request.
     */
    final HttpRequestAdapter adapter;
    /**
     * Holds URL, headers, URL parameters, timeouts, tag and flags; nothing is cached on this
     * class, so a getter sees what was last set on the builder.
     */
    final OkGetBuilder builder;

    GetRequestBuilder(HttpRequestAdapter httpRequestAdapter, OkGetBuilder okGetBuilder) {
        this.adapter = httpRequestAdapter;
        this.builder = okGetBuilder;
    }

    @Override
    public GetRequest enableCommonHeader(boolean enabled) {
        return setCommonHeaderEnabled(enabled);
    }

    @Override
    public GetRequest allowResponseNull(boolean allow) {
        return setAllowResponseNull(allow);
    }

    @Override
    public GetRequest writeTimeout(int timeoutSeconds) {
        return setWriteTimeout(timeoutSeconds);
    }

    public GetRequest setUrl(String url) {
        builder.url(url);
        return this;
    }

    @Override
    public GetRequest enableCommonParam(boolean enabled) {
        return setCommonParamEnabled(enabled);
    }

    /**
     * Timeout values are whole seconds and are not range-checked here; zero or negative values
     * reach the builder unchanged.
     */
    public GetRequest setConnectTimeout(int timeoutSeconds) {
        builder.timeoutConnSecond(timeoutSeconds);
        return this;
    }

    public GetRequest setCommonParamEnabled(boolean enabled) {
        builder.enableCommonParam(enabled);
        return this;
    }

    public GetRequest setAllowResponseNull(boolean allow) {
        builder.allowResponseNull(allow);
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
    public ResponseResult<JSONArray, GetRequest> parseJsonArray() {
        // Synchronous path: builder.jsonArray() runs, and its result is handed to wrapResult with
        // the adapter and this request, typed to GetRequest.
        return HttpRequestAdapter.wrapResult(adapter, this, builder.jsonArray());
    }

    @Override
    public ResponseResult<String, GetRequest> parseString() {
        return HttpRequestAdapter.wrapResult(adapter, this, builder.string());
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
    public ResponseResult<HttpResponse, GetRequest> parseResponse() {
        // The only parse method here that goes through wrapHttpResult instead of wrapResult,
        // because the payload is a full HttpResponse.
        return HttpRequestAdapter.wrapHttpResult(adapter, this, builder.response());
    }

    @Override
    public GetRequest addHeader(String key, String value) {
        return setHeader(key, value);
    }

    @Override
    public GetRequest readTimeout(int timeoutSeconds) {
        return setReadTimeout(timeoutSeconds);
    }

    /**
     * The return type is RequestBuilder rather than GetRequest, but the object returned is still
     * this request, so chaining can continue after a cast.
     */
    public RequestBuilder url(String url) {
        return setUrl(url);
    }

    public GetRequest setHeader(String key, String value) {
        builder.header(key, value);
        return this;
    }

    public GetRequest addUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    public GetRequest setCommonHeaderEnabled(boolean enabled) {
        builder.enableCommonHeader(enabled);
        return this;
    }

    public RequestBuilder tag(Object tag) {
        return setTag(tag);
    }

    public GetRequest setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public RequestBuilder urlParam(String key, String value) {
        return addUrlParam(key, value);
    }

    public GetRequest setReadTimeout(int timeoutSeconds) {
        builder.timeoutReadSecond(timeoutSeconds);
        return this;
    }

    public GetRequest setWriteTimeout(int timeoutSeconds) {
        builder.timeoutWriteSecond(timeoutSeconds);
        return this;
    }

    @Override
    public GetRequest connectTimeout(int timeoutSeconds) {
        return setConnectTimeout(timeoutSeconds);
    }

    @Override
    public void requestString(RequestCallback<String, GetRequest> callback) {
        // Asynchronous path: the caller's callback is not given to the builder directly. It is
        // wrapped in GetStringCallback together with this request, and that wrapper is what the
        // builder receives.
        builder.string(new GetStringCallback(this, callback));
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
    public void requestJson(RequestCallback<JSONObject, GetRequest> callback) {
        // requestJson and requestJsonObject both start builder.json; they differ only in the
        // wrapper class, GetJsonCallback here versus GetJsonObjectCallback below.
        builder.json(new GetJsonCallback(this, callback));
    }

    @Override
    public void requestJsonArray(RequestCallback<JSONArray, GetRequest> callback) {
        builder.jsonArray(new GetJsonArrayCallback(this, callback));
    }

    @Override
    public void requestResponse(RequestCallback<HttpResponse, GetRequest> callback) {
        builder.response(new GetResponseCallback(this, callback));
    }

    @Override
    public void requestJsonObject(RequestCallback<JSONObject, GetRequest> callback) {
        builder.json(new GetJsonObjectCallback(this, callback));
    }

    @Override
    public ResponseResult<JSONObject, GetRequest> parseJson() {
        return HttpRequestAdapter.wrapResult(adapter, this, builder.json());
    }
}
