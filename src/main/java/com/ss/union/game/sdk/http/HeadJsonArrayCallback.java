package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

import org.json.JSONArray;

/**
 * Passes the events of a HEAD request with a JSONArray body on to a RequestCallback; success and failure
 * are wrapped with the parent request.
 */
class HeadJsonArrayCallback extends NetCallback {
    final RequestCallback callback;
    final HeadRequestBuilder parent;

    HeadJsonArrayCallback(HeadRequestBuilder parent, RequestCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void notifyStart(OkHeadBuilder builder) {
        super.onNetStart(builder);
        if (this.callback != null) {
            this.callback.onStart(this.parent.selfRef);
        }
    }

    public void notifyEnd(OkHeadBuilder builder) {
        super.onNetEnd(builder);
        if (this.callback != null) {
            this.callback.onFinish(this.parent.selfRef);
        }
    }

    @Override
    public void onNetEnd(NetBuilder netBuilder) {
        this.notifyEnd((OkHeadBuilder) netBuilder);
    }

    @Override
    public void onNetError(NetBuilder netBuilder, NetResponse netResponse) {
        this.notifyError((OkHeadBuilder) netBuilder, netResponse);
    }

    @Override
    public void onNetProgress(NetBuilder netBuilder, float f, float f1, float f2) {
        this.notifyProgress((OkHeadBuilder) netBuilder, f, f1, f2);
    }

    @Override
    public void onNetStart(NetBuilder netBuilder) {
        this.notifyStart((OkHeadBuilder) netBuilder);
    }

    @Override
    public void onNetSuccess(NetBuilder netBuilder, NetResponse netResponse) {
        this.notifySuccess((OkHeadBuilder) netBuilder, netResponse);
    }

    public void notifyError(OkHeadBuilder builder, NetResponse<JSONArray, OkHeadBuilder> response) {
        super.onNetError(builder, response);
        if (this.callback != null) {
            this.callback.onFailure(this.parent.selfRef, HttpRequestAdapter.convertResponse(this.parent.adapter, this.parent.selfRef, response));
        }
    }

    public void notifySuccess(OkHeadBuilder builder, NetResponse<JSONArray, OkHeadBuilder> response) {
        super.onNetSuccess(builder, response);
        if (this.callback != null) {
            this.callback.onSuccess(this.parent.selfRef, HttpRequestAdapter.convertResponse(this.parent.adapter, this.parent.selfRef, response));
        }
    }

    public void notifyProgress(OkHeadBuilder builder, float f, float f1, float f2) {
        super.onNetProgress(builder, f, f1, f2);
        if (this.callback != null) {
            this.callback.onProgress(this.parent.selfRef, f, f1, f2);
        }
    }
}
