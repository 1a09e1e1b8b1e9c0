/*
 * Owns one NetClient that every builder it hands out is created over, so common params, common
 * headers, the DNS resolver and cancellation all act on that one client. Each builder method wraps
 * a fresh library builder for one HTTP method in an SDK wrapper that keeps this adapter, then sets
 * the URL. Results come back through the static wrapResult and wrapHttpResult, which copy the raw
 * status, message, headers and body into an HttpResponse and map the library's error kind to a
 * RequestCallback code. init swaps the resolver built with a null app id for one tied to the given
 * app id.
 */
package com.ss.union.game.sdk.http;

import android.content.Context;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.core.http.client.api.model.HttpResponse;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;
import com.ss.union.game.sdk.dns.DnsResolver;
import com.ss.union.game.sdk.dns.DnsUtils;
import com.ss.union.game.sdk.http.request.DownloadRequest;
import com.ss.union.game.sdk.http.request.GetRequest;
import com.ss.union.game.sdk.http.request.HeadRequest;
import com.ss.union.game.sdk.http.request.HttpClient;
import com.ss.union.game.sdk.http.request.PostRequest;
import com.ss.union.game.sdk.http.request.RequestBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;
import com.ss.union.game.sdk.http.request.TraceRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's HttpClient over the adnet HTTP library: it hands out the request builders, keeps the
 * common params and headers, and turns the library's results into ResponseResults with
 * RequestCallback's codes.
 */
public class HttpRequestAdapter extends HttpClient {
    /**
     * Lives as long as the adapter; because all builders share it, a header or param set here
     * reaches every request that keeps the common values enabled.
     */
    private final NetClient client = new NetClient();

    public HttpRequestAdapter() {
        // Before init there is no app id, so DnsUtils answers from the system resolver.
        client.setDns(new DnsResolver(null));
    }

    @Override
    public GetRequest getBuilder(String path) {
        // Builders are not reused: every call wraps a new library builder over the shared client,
        // and setUrl returns the wrapper typed as the SDK interface.
        return new GetRequestBuilder(this, new OkGetBuilder(client)).setUrl(path);
    }

    @Override
    public PostRequest postBuilder(String path) {
        return new PostRequestBuilder(this, new OkPostBuilder(client)).setUrl(path);
    }

    @Override
    public HeadRequest headBuilder(String path) {
        return new HeadRequestBuilder(this, new OkHeadBuilder(client)).setUrl(path);
    }

    @Override
    public TraceRequest traceBuilder(String path) {
        return new TraceRequestBuilder(this, new OkTraceBuilder(client)).setUrl(path);
    }

    @Override
    public DownloadRequest downloadBuilder(String path) {
        return new DownloadRequestBuilder(this, new OkDownloadBuilder(client)).setUrl(path);
    }

    /**
     * From here on host names are resolved through HTTPDNS for this app id.
     */
    @Override
    public void init(Context context, String appId) {
        // DnsUtils gets the context and app id first, then a new resolver for that id replaces the
        // one on the shared client; each call installs a new resolver.
        DnsUtils.init(context, appId);
        client.setDns(new DnsResolver(appId));
    }

    @Override
    public Map<String, String> getCommonParams() {
        return client.commonParams();
    }

    @Override
    public void setCommonParam(String key, String val) {
        // Goes into the same map that getCommonParams returns, so the new value shows there at
        // once.
        client.commonParams().put(key, val);
    }

    @Override
    public void setCommonHeader(String key, String val) {
        client.commonHeaders().put(key, val);
    }

    @Override
    public Map<String, String> getHeaders() {
        return client.commonHeaders();
    }

    @Override
    public void cancelAll() {
        client.cancelAll();
    }

    @Override
    public void cancelRequest(String tag) {
        // The tag is matched against the one a request was given through its setTag.
        client.cancel(tag);
    }

    /**
     * Builds the result from two parts: an HttpResponse copy of the raw answer, when there is one,
     * and a code chosen from the library's error kind. For example, a response whose error is
     * ERROR_HTTP gets CODE_10003 with MSG_10003, while its data and throwable are passed through
     * unchanged.
     */
    static <T, R extends RequestBuilder> ResponseResult<T, R> wrapResult(HttpRequestAdapter adapter, R request, NetResponse<T, ?> response) {
        Response raw = response.getResponse();
        // raw is null when the library holds no answer; the result then carries no HttpResponse,
        // and bodyString is only read when raw exists.
        HttpResponse http = raw == null ? null : new HttpResponse(raw.code(), raw.message(), raw.headers(), raw.bodyString());
        int code;
        String message;
        switch (response.getError()) {
            case NetResponse.ERROR_NONE:
                code = RequestCallback.CODE_SUCCESS;
                message = RequestCallback.MSG_SUCCESS;
                break;
            case NetResponse.ERROR_NETWORK:
                code = RequestCallback.CODE_10002;
                message = RequestCallback.MSG_10002;
                break;
            case NetResponse.ERROR_HTTP:
                code = RequestCallback.CODE_10003;
                message = RequestCallback.MSG_10003;
                break;
            case NetResponse.ERROR_EMPTY_BODY:
                code = RequestCallback.CODE_10004;
                message = RequestCallback.MSG_10004;
                break;
            case NetResponse.ERROR_PARSE:
                code = RequestCallback.CODE_10005;
                message = RequestCallback.MSG_10005;
                break;
            case NetResponse.ERROR_CANCELED:
                code = RequestCallback.CODE_10006;
                message = RequestCallback.MSG_10006;
                break;
            // Any error value not listed above gets CODE_10007.
            default:
                code = RequestCallback.CODE_10007;
                message = RequestCallback.MSG_10007;
        }
        // The success flag is read from the library on its own, separately from the code picked
        // above.
        return new ResponseResult<>(request, response.isSuccess(), code, message, response.getData(), http, response.getThrowable());
    }

    /**
     * Like wrapResult, with the server's answer itself as the data, also for an error status.
     */
    static <R extends RequestBuilder> ResponseResult<HttpResponse, R> wrapHttpResult(HttpRequestAdapter a, R request, NetResponse<Response, ?> response) {
        // Wraps as usual to get success, code, message and throwable, then rebuilds the result
        // with the HttpResponse copy as its data; when no raw answer exists both data and response
        // are null.
        ResponseResult<Response, R> result = wrapResult(a, request, response);
        return new ResponseResult<>(request, result.isSuccess(), result.getCode(), result.getMessage(), result.getResponse(), result.getResponse(), result.getThrowable());
    }

    <R extends RequestBuilder> void handleSuccess(R request, NetResponse<JSONObject, ?> response, RequestCallback<JSONObject, R> callback) {
        // With a null callback nothing is built or called.
        if (callback != null) {
            callback.onSuccess(request, wrapResult(this, request, response));
        }
    }

    <R extends RequestBuilder> void handleFailure(R request, NetResponse<JSONObject, ?> response, RequestCallback<JSONObject, R> callback) {
        // Same as handleSuccess but reports through onFailure; which of the two runs is up to the
        // caller.
        if (callback != null) {
            callback.onFailure(request, wrapResult(this, request, response));
        }
    }
}
