package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

/**
 * Passes the events of a GET request with a String body on to a RequestCallback; success and failure
 * are wrapped with the parent request.
 */
class GetStringCallback extends NetCallback {
    final RequestCallback callback;
    final GetRequestBuilder parent;

    GetStringCallback(GetRequestBuilder parent, RequestCallback callback) {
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
    public void onNetProgress(NetBuilder netBuilder, float f, float f1, float f2) {
        this.notifyProgress((OkGetBuilder) netBuilder, f, f1, f2);
    }

    @Override
    public void onNetStart(NetBuilder netBuilder) {
        this.notifyStart((OkGetBuilder) netBuilder);
    }

    @Override
    public void onNetSuccess(NetBuilder netBuilder, NetResponse netResponse) {
        this.notifySuccess((OkGetBuilder) netBuilder, netResponse);
    }

    public void notifyError(OkGetBuilder builder, NetResponse<String, OkGetBuilder> response) {
        super.onNetError(builder, response);
        if (this.callback != null) {
            this.callback.onFailure(this.parent.selfBuilder, HttpRequestAdapter.wrapResult(this.parent.adapter, this.parent.selfBuilder, response));
        }
    }

    public void notifySuccess(OkGetBuilder builder, NetResponse<String, OkGetBuilder> response) {
        super.onNetSuccess(builder, response);
        if (this.callback != null) {
            this.callback.onSuccess(this.parent.selfBuilder, HttpRequestAdapter.wrapResult(this.parent.adapter, this.parent.selfBuilder, response));
        }
    }

    public void notifyProgress(OkGetBuilder builder, float f, float f1, float f2) {
        super.onNetProgress(builder, f, f1, f2);
        if (this.callback != null) {
            this.callback.onProgress(this.parent.selfBuilder, f, f1, f2);
        }
    }
}
