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

/**
 * Adapts the SDK GetRequest interface onto an OkGetBuilder; every setting and result is read from
 * or written to the wrapped builder, so this class keeps no request state of its own.
 */
class GetRequestBuilder extends GetRequest {
    final HttpRequestAdapter adapter;
    final OkGetBuilder builder;
    /**
     * Passed to the adapter as the request that results are tagged with; it always refers to this
     * instance.
     */
    GetRequest selfBuilder = this;
    GetRequestBuilder(HttpRequestAdapter httpRequestAdapter, OkGetBuilder okGetBuilder) {
        this.adapter = httpRequestAdapter;
        this.builder = okGetBuilder;
    }

    /**
     * The interface methods here forward to the set* variants, which return GetRequest, so chained
     * calls keep working on this object.
     */
    @Override
    public GetRequest enableCommonHeader(boolean flag) {
        return setCommonHeaderEnabled(flag);
    }

    @Override
    public GetRequest allowResponseNull(boolean flag) {
        return setAllowResponseNull(flag);
    }

    @Override
    public GetRequest writeTimeout(int i) {
        return setWriteTimeout(i);
    }

    public GetRequest setUrl(String s) {
        builder.url(s);
        return this;
    }

    @Override
    public GetRequest enableCommonParam(boolean flag) {
        return setCommonParamEnabled(flag);
    }

    public GetRequest setConnectTimeout(int i) {
        builder.timeoutConnSecond(i);
        return this;
    }

    public GetRequest setCommonParamEnabled(boolean flag) {
        builder.enableCommonParam(flag);
        return this;
    }

    public GetRequest setAllowResponseNull(boolean flag) {
        builder.allowResponseNull(flag);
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
        return HttpRequestAdapter.wrapResult(adapter, selfBuilder, builder.jsonArray());
    }

    @Override
    public ResponseResult<String, GetRequest> parseString() {
        return HttpRequestAdapter.wrapResult(adapter, selfBuilder, builder.string());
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
        return HttpRequestAdapter.wrapHttpResult(adapter, selfBuilder, builder.response());
    }

    @Override
    public GetRequest addHeader(String s, String s1) {
        return setHeader(s, s1);
    }

    @Override
    public GetRequest readTimeout(int i) {
        return setReadTimeout(i);
    }

    public RequestBuilder url(String s) {
        return setUrl(s);
    }

    public GetRequest setHeader(String s, String s1) {
        builder.header(s, s1);
        return this;
    }

    public GetRequest addUrlParam(String s, String s1) {
        builder.urlParam(s, s1);
        return this;
    }

    public GetRequest setCommonHeaderEnabled(boolean flag) {
        builder.enableCommonHeader(flag);
        return this;
    }

    public RequestBuilder tag(Object obj) {
        return setTag(obj);
    }

    public GetRequest setTag(Object obj) {
        builder.tag(obj);
        return this;
    }

    public RequestBuilder urlParam(String s, String s1) {
        return addUrlParam(s, s1);
    }

    public GetRequest setReadTimeout(int i) {
        builder.timeoutReadSecond(i);
        return this;
    }

    public GetRequest setWriteTimeout(int i) {
        builder.timeoutWriteSecond(i);
        return this;
    }

    @Override
    public GetRequest connectTimeout(int i) {
        return setConnectTimeout(i);
    }

    @Override
    public void requestString(RequestCallback<String, GetRequest> callback) {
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
        return HttpRequestAdapter.wrapResult(adapter, selfBuilder, builder.json());
    }
}
