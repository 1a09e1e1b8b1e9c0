/*
 * Generic fluent request contract: setters return R so calls chain, and getters read back the URL,
 * URL params, headers, tag and common-param and common-header switches. Each response shape
 * (string, JSON object, JSON array, raw HttpResponse) can be fetched two ways: synchronously from
 * a parse* method as a ResponseResult, or asynchronously through a request* method taking a
 * RequestCallback typed by the same R. Both requestJson and requestJsonObject deliver a
 * JSONObject.
 */
package com.ss.union.game.sdk.http.request;

import com.ss.union.game.sdk.core.http.client.api.model.HttpResponse;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public interface RequestBuilder<R extends RequestBuilder> {

    R addHeader(String key, String value);

    R enableCommonHeader(boolean enabled);

    ResponseResult<JSONObject, R> parseJson();

    void requestJsonArray(RequestCallback<JSONArray, R> callback);

    R readTimeout(int timeoutSeconds);

    R allowResponseNull(boolean allow);

    void requestString(RequestCallback<String, R> callback);

    R writeTimeout(int writeTimeoutSecond);

    Map<String, String> getUrlParams();

    Map<String, String> getHeaders();

    R setUrl(String url);

    R addUrlParam(String key, String value);

    Object getTag();

    void requestResponse(RequestCallback<HttpResponse, R> callback);

    void requestJsonObject(RequestCallback<JSONObject, R> callback);

    boolean isCommonHeaderEnabled();

    R enableCommonParam(boolean enabled);

    void requestJson(RequestCallback<JSONObject, R> callback);

    String getUrl();

    String getMethod();

    ResponseResult<String, R> parseString();

    R setTag(Object tag);

    boolean isCommonParamEnabled();

    R connectTimeout(int timeoutSeconds);

    ResponseResult<HttpResponse, R> parseResponse();

    ResponseResult<JSONArray, R> parseJsonArray();
}
