package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.http.request.RequestCallback;

/**
 * Passes the events of a GET request with a Response body on to a RequestCallback; success and failure
 * are wrapped as the server's whole answer.
 */
class GetResponseCallback extends NetCallback {
    final RequestCallback callback;
    final GetRequestBuilder parent;

    GetResponseCallback(GetRequestBuilder parent, RequestCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void notifyStart(OkGetBuilder builder) {
        super.onNetStart(builder);
        if (this.callback != null) {
            this.callback.onStart(this.parent.selfBuilder);
        }
    }

    public void notifyEnd(OkGetBuilder builder) {
        super.onNetEnd(builder);
        if (this.callback != null) {
            this.callback.onFinish(this.parent.selfBuilder);
        }
    }

    @Override
    public void onNetEnd(NetBuilder netBuilder) {
        this.notifyEnd((OkGetBuilder) netBuilder);
    }

    @Override
    public void onNetError(NetBuilder netBuilder, NetResponse netResponse) {
        this.notifyError((OkGetBuilder) netBuilder, netResponse);
    }

    @Override
    public void onNetStart(NetBuilder netBuilder) {
        this.notifyStart((OkGetBuilder) netBuilder);
    }

    @Override
    public void onNetSuccess(NetBuilder netBuilder, NetResponse netResponse) {
        this.notifySuccess((OkGetBuilder) netBuilder, netResponse);
    }

    public void notifyError(OkGetBuilder builder, NetResponse<Response, OkGetBuilder> response) {
        super.onNetError(builder, response);
        if (this.callback != null) {
            this.callback.onFailure(this.parent.selfBuilder, HttpRequestAdapter.wrapHttpResult(this.parent.adapter, this.parent.selfBuilder, response));
        }
    }

    public void notifySuccess(OkGetBuilder builder, NetResponse<Response, OkGetBuilder> response) {
        super.onNetSuccess(builder, response);
        if (this.callback != null) {
            this.callback.onSuccess(this.parent.selfBuilder, HttpRequestAdapter.wrapHttpResult(this.parent.adapter, this.parent.selfBuilder, response));
        }
    }
}
