/*
 * Stand-in for the HTTP library's request builder (the library cannot be had here); requests go
 * out through OkHttp.
 */
package com.bytedance.sdk.adnet.game.http.req.base;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One request: URL, params, headers, tag and timeouts, sent synchronously (string(), json(), ...)
 * or asynchronously with a NetCallback whose events arrive on the main thread. A status outside
 * 2xx, an empty body (unless allowed) and unparsable data are errors.
 */
public abstract class NetBuilder<B extends NetBuilder<B>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected interface Parser<T> {
        T parse(Response response) throws Exception;
    }

    private static final Parser<String> STRING = new Parser<String>() {
        public String parse(Response response) {
            return response.bodyString();
        }
    };
    private static final Parser<JSONObject> JSON = new Parser<JSONObject>() {
        public JSONObject parse(Response response) throws Exception {
            return new JSONObject(response.bodyString());
        }
    };
    private static final Parser<JSONArray> JSON_ARRAY = new Parser<JSONArray>() {
        public JSONArray parse(Response response) throws Exception {
            return new JSONArray(response.bodyString());
        }
    };

    protected final NetClient client;
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private Object tag;
    private boolean commonParam = true;
    private boolean commonHeader = true;
    private boolean allowResponseNull;
    private int connectSeconds = 15;
    private int readSeconds = 15;
    private int writeSeconds = 15;

    protected NetBuilder(NetClient client) {
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    /**
     * Sets the method and body of the request.
     */
    protected abstract void method(Request.Builder request) throws IOException;

    public B url(String url) {
        this.url = url;
        return self();
    }

    public String url() {
        return url;
    }

    public B header(String name, String value) {
        headers.put(name, value);
        return self();
    }

    public Map<String, String> headers() {
        return headers;
    }

    public B urlParam(String key, String value) {
        urlParams.put(key, value);
        return self();
    }

    public Map<String, String> urlParam() {
        return urlParams;
    }

    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public Object tag() {
        return tag;
    }

    public B enableCommonParam(boolean enable) {
        commonParam = enable;
        return self();
    }

    public boolean enableCommonParam() {
        return commonParam;
    }

    public B enableCommonHeader(boolean enable) {
        commonHeader = enable;
        return self();
    }

    public boolean enableCommonHeader() {
        return commonHeader;
    }

    public B timeoutConnSecond(int seconds) {
        connectSeconds = seconds;
        return self();
    }

    public B timeoutReadSecond(int seconds) {
        readSeconds = seconds;
        return self();
    }

    public B timeoutWriteSecond(int seconds) {
        writeSeconds = seconds;
        return self();
    }

    public B allowResponseNull(boolean allow) {
        allowResponseNull = allow;
        return self();
    }

    public NetResponse<String, B> string() {
        return execute(STRING);
    }

    public NetResponse<JSONObject, B> json() {
        return execute(JSON);
    }

    public NetResponse<JSONArray, B> jsonArray() {
        return execute(JSON_ARRAY);
    }

    public NetResponse<Response, B> response() {
        return execute(null);
    }

    public void string(NetCallback callback) {
        enqueue(STRING, callback);
    }

    public void json(NetCallback callback) {
        enqueue(JSON, callback);
    }

    public void jsonArray(NetCallback callback) {
        enqueue(JSON_ARRAY, callback);
    }

    public void response(NetCallback callback) {
        enqueue(null, callback);
    }

    private Call newCall() throws IOException {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        Request.Builder request = new Request.Builder();
        if (commonParam) {
            addAll(httpUrl, client.commonParams());
        }
        addAll(httpUrl, urlParams);
        if (commonHeader) {
            for (Map.Entry<String, String> e : client.commonHeaders().entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            request.header(e.getKey(), e.getValue());
        }
        request.url(httpUrl.build()).tag(tag);
        method(request);
        OkHttpClient.Builder okHttp = client.okHttp().newBuilder()
                .connectTimeout(connectSeconds, TimeUnit.SECONDS)
                .readTimeout(readSeconds, TimeUnit.SECONDS)
                .writeTimeout(writeSeconds, TimeUnit.SECONDS);
        configure(okHttp);
        return okHttp.build().newCall(request.build());
    }

    protected void configure(OkHttpClient.Builder okHttp) {
    }

    private static void addAll(HttpUrl.Builder url, Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
    }

    /**
     * Reads the whole body; a download builder overrides this to stream it to its file.
     */
    protected byte[] readBody(okhttp3.Response raw, ProgressListener progress) throws IOException {
        return raw.body() == null ? new byte[0] : raw.body().bytes();
    }

    protected interface ProgressListener {
        void onProgress(float current, float total, float fraction);
    }

    protected <T> NetResponse<T, B> execute(Parser<T> parser) {
        return run(parser, null);
    }

    protected <T> void enqueue(final Parser<T> parser, final NetCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onNetStart(NetBuilder.this);
            }
        });
        final Call call;
        try {
            call = newCall();
        } catch (Exception e) {
            deliver(callback, this.<T>error(NetResponse.ERROR_NETWORK, null, e));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(callback, NetBuilder.this.<T>error(c.isCanceled() ? NetResponse.ERROR_CANCELED : NetResponse.ERROR_NETWORK, null, e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                deliver(callback, finish(parser, c, raw, new ProgressListener() {
                    @Override
                    public void onProgress(final float current, final float total, final float fraction) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onNetProgress(NetBuilder.this, current, total, fraction);
                            }
                        });
                    }
                }));
            }
        });
    }

    protected <T> NetResponse<T, B> run(Parser<T> parser, ProgressListener progress) {
        Call call = null;
        try {
            call = newCall();
            return finish(parser, call, call.execute(), progress);
        } catch (Exception e) {
            return error(call != null && call.isCanceled() ? NetResponse.ERROR_CANCELED : NetResponse.ERROR_NETWORK, null, e);
        }
    }

    private void deliver(final NetCallback callback, final NetResponse<?, B> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccess()) {
                    callback.onNetSuccess(NetBuilder.this, response);
                } else {
                    callback.onNetError(NetBuilder.this, response);
                }
                callback.onNetEnd(NetBuilder.this);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> NetResponse<T, B> finish(Parser<T> parser, Call call, okhttp3.Response raw, ProgressListener progress) {
        byte[] body;
        try {
            body = raw.isSuccessful() ? readBody(raw, progress) : (raw.body() == null ? new byte[0] : raw.body().bytes());
        } catch (IOException e) {
            return error(call.isCanceled() ? NetResponse.ERROR_CANCELED : NetResponse.ERROR_NETWORK, null, e);
        } finally {
            raw.close();
        }
        Map<String, List<String>> headers = raw.headers().toMultimap();
        Response response = new Response(raw.code(), raw.message(), headers, body);
        if (!raw.isSuccessful()) {
            return error(NetResponse.ERROR_HTTP, response, new IOException("HTTP " + raw.code() + " " + raw.message()));
        }
        if (parser == null) {
            return new NetResponse<>(self(), (T) response, response, NetResponse.ERROR_NONE, null);
        }
        if (body.length == 0 && !isFile()) {
            return allowResponseNull ? new NetResponse<T, B>(self(), null, response, NetResponse.ERROR_NONE, null)
                    : this.<T>error(NetResponse.ERROR_EMPTY_BODY, response, new IOException("response body is empty"));
        }
        try {
            return new NetResponse<>(self(), parser.parse(response), response, NetResponse.ERROR_NONE, null);
        } catch (Exception e) {
            return error(NetResponse.ERROR_PARSE, response, e);
        }
    }

    /**
     * Whether the body goes to a file, so an empty body is still a result.
     */
    protected boolean isFile() {
        return false;
    }

    private <T> NetResponse<T, B> error(int kind, Response response, Throwable throwable) {
        return new NetResponse<>(self(), null, response, kind, throwable);
    }
}
