/*
 * Adapts an OkDownloadBuilder to the DownloadRequest API and keeps all request state in that
 * builder. Each apply* method forwards its value and returns this for chaining, the overridden
 * setters delegate to them, and the getters read values straight back from the builder.
 * Synchronous calls run the builder's blocking method and pass its result, with the adapter and
 * this request, to a static HttpRequestAdapter wrapper that builds a ResponseResult. Asynchronous
 * calls give the builder a callback object built from this request and the caller's
 * RequestCallback.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.ss.union.game.sdk.core.http.client.api.model.HttpResponse;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;
import com.ss.union.game.sdk.http.request.DownloadRequest;
import com.ss.union.game.sdk.http.request.RequestCallback;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class DownloadRequestBuilder extends DownloadRequest {


    /**
     * Holds the URL, headers, URL params, tag, timeouts and common switches; this class keeps no
     * copy, so a value set directly on the builder also shows up through the getters.
     */
    final OkDownloadBuilder builder;
    /**
     * Only the synchronous methods pass it on directly, as the first argument of each
     * HttpRequestAdapter wrap call.
     */
    final HttpRequestAdapter adapter;

    /**
     * Both arguments are stored as given; a null builder only fails on the first forwarded call.
     */
    DownloadRequestBuilder(HttpRequestAdapter httpRequestAdapter, OkDownloadBuilder okDownloadBuilder) {
        this.adapter = httpRequestAdapter;
        this.builder = okDownloadBuilder;
    }

    /**
     * The public apply* variants return the same this as their overridden counterparts, so either
     * name can start or continue a chain.
     */
    public DownloadRequest applyUrl(String url) {
        builder.url(url);
        return this;
    }

    @Override
    public DownloadRequest setUrl(String url) {
        return applyUrl(url);
    }

    @Override
    public DownloadRequest enableCommonParam(boolean enabled) {
        return applyCommonParam(enabled);
    }

    public DownloadRequest applyCommonParam(boolean enabled) {
        builder.enableCommonParam(enabled);
        return this;
    }

    public DownloadRequest applyHeader(String key, String value) {
        builder.header(key, value);
        return this;
    }

    @Override
    public DownloadRequest addHeader(String key, String value) {
        return applyHeader(key, value);
    }

    public DownloadRequest applyCommonHeader(boolean enabled) {
        builder.enableCommonHeader(enabled);
        return this;
    }

    @Override
    public boolean isCommonParamEnabled() {
        // Reads the builder's current flag, so it also reflects a value set before this wrapper
        // was created.
        return builder.enableCommonParam();
    }

    /**
     * Synchronous call: the builder's result is wrapped together with the adapter and this
     * request into a ResponseResult.
     */
    @Override
    public ResponseResult<String, DownloadRequest> parseString() {
        return HttpRequestAdapter.wrapResult(adapter, this, builder.string());
    }

    public DownloadRequest applyAllowResponseNull(boolean allow) {
        builder.allowResponseNull(allow);
        return this;
    }

    @Override
    public DownloadRequest allowResponseNull(boolean allow) {
        return applyAllowResponseNull(allow);
    }

    @Override
    public void requestResponse(RequestCallback<HttpResponse, DownloadRequest> callback) {
        // The outcome reaches the caller only through DownloadResponseCallback, which wraps this
        // request and the given callback.
        builder.response(new DownloadResponseCallback(this, callback));
    }

    @Override
    public void downloadAsync(File file, RequestCallback<File, DownloadRequest> callback) {
        // Unlike download(File), nothing is returned here; the file and a DownloadFileCallback
        // wrapping this request go to the builder's callback-taking download overload.
        builder.download(file, new DownloadFileCallback(this, callback));
    }

    /**
     * The timeout setters pass the int unchanged to the builder's timeout*Second methods; no range
     * check happens here, so zero or negative values reach the builder as given.
     */
    public DownloadRequest applyWriteTimeout(int timeoutSeconds) {
        builder.timeoutWriteSecond(timeoutSeconds);
        return this;
    }

    @Override
    public DownloadRequest writeTimeout(int timeoutSeconds) {
        return applyWriteTimeout(timeoutSeconds);
    }

    public DownloadRequest applyConnectTimeout(int timeoutSeconds) {
        builder.timeoutConnSecond(timeoutSeconds);
        return this;
    }

    @Override
    public DownloadRequest connectTimeout(int timeoutSeconds) {
        return applyConnectTimeout(timeoutSeconds);
    }

    @Override
    public void requestJsonArray(RequestCallback<JSONArray, DownloadRequest> callback) {
        // Uses the callback-taking jsonArray overload; the no-argument overload is the blocking
        // one that parseJsonArray wraps.
        builder.jsonArray(new DownloadJsonArrayCallback(this, callback));
    }

    @Override
    public String getUrl() {
        return builder.url();
    }

    public DownloadRequest applyTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public DownloadRequest setTag(Object tag) {
        return applyTag(tag);
    }

    @Override
    public Map<String, String> getUrlParams() {
        return builder.urlParam();
    }

    @Override
    public boolean isCommonHeaderEnabled() {
        return builder.enableCommonHeader();
    }

    public DownloadRequest applyUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    @Override
    public DownloadRequest addUrlParam(String key, String value) {
        return applyUrlParam(key, value);
    }

    public DownloadRequest applyReadTimeout(int timeoutSeconds) {
        builder.timeoutReadSecond(timeoutSeconds);
        return this;
    }

    @Override
    public DownloadRequest readTimeout(int timeoutSeconds) {
        return applyReadTimeout(timeoutSeconds);
    }

    @Override
    public ResponseResult<JSONObject, DownloadRequest> parseJson() {
        return HttpRequestAdapter.wrapResult(adapter, this, builder.json());
    }

    @Override
    public void requestJsonObject(RequestCallback<JSONObject, DownloadRequest> callback) {
        // requestJsonObject and requestJson both call builder.json(callback) and differ only in
        // the wrapper, DownloadJsonObjectCallback here versus DownloadJsonCallback.
        builder.json(new DownloadJsonObjectCallback(this, callback));
    }

    @Override
    public ResponseResult<File, DownloadRequest> download(File file) {
        // The builder's blocking download result goes through wrapResult, the same wrapper
        // parseString, parseJson and parseJsonArray use.
        return HttpRequestAdapter.wrapResult(adapter, this, builder.download(file));
    }

    @Override
    public void requestString(RequestCallback<String, DownloadRequest> callback) {
        builder.string(new DownloadStringCallback(this, callback));
    }

    /**
     * Uses wrapHttpResult rather than wrapResult, unlike the other synchronous parse methods.
     */
    @Override
    public ResponseResult<HttpResponse, DownloadRequest> parseResponse() {
        return HttpRequestAdapter.wrapHttpResult(adapter, this, builder.response());
    }

    @Override
    public ResponseResult<JSONArray, DownloadRequest> parseJsonArray() {
        return HttpRequestAdapter.wrapResult(adapter, this, builder.jsonArray());
    }

    @Override
    public DownloadRequest enableCommonHeader(boolean enabled) {
        return applyCommonHeader(enabled);
    }

    @Override
    public void requestJson(RequestCallback<JSONObject, DownloadRequest> callback) {
        builder.json(new DownloadJsonCallback(this, callback));
    }

    @Override
    public Map<String, String> getHeaders() {
        return builder.headers();
    }

    @Override
    public Object getTag() {
        return builder.tag();
    }

}
