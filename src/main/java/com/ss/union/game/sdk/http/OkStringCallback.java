package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

/**
 * Passes the events of a download request with a String body on to a RequestCallback; success and failure
 * are wrapped with the parent request.
 */
class OkStringCallback extends NetCallback {
    final RequestCallback callback;
    final OkRequestAdapter parent;

    OkStringCallback(OkRequestAdapter parent, RequestCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void notifyStart(OkDownloadBuilder builder) {
        super.onNetStart(builder);
        if (this.callback != null) {
            this.callback.onStart(this.parent.self);
        }
    }

    public void notifyEnd(OkDownloadBuilder builder) {
        super.onNetEnd(builder);
        if (this.callback != null) {
            this.callback.onFinish(this.parent.self);
        }
    }

    @Override
    public void onNetEnd(NetBuilder netBuilder) {
        this.notifyEnd((OkDownloadBuilder) netBuilder);
    }

    @Override
    public void onNetError(NetBuilder netBuilder, NetResponse netResponse) {
        this.notifyError((OkDownloadBuilder) netBuilder, netResponse);
    }

    @Override
    public void onNetProgress(NetBuilder netBuilder, float f, float f1, float f2) {
        this.notifyProgress((OkDownloadBuilder) netBuilder, f, f1, f2);
    }

    @Override
    public void onNetStart(NetBuilder netBuilder) {
        this.notifyStart((OkDownloadBuilder) netBuilder);
    }

    @Override
    public void onNetSuccess(NetBuilder netBuilder, NetResponse netResponse) {
        this.notifySuccess((OkDownloadBuilder) netBuilder, netResponse);
    }

    public void notifyError(OkDownloadBuilder builder, NetResponse<String, OkDownloadBuilder> response) {
        super.onNetError(builder, response);
        if (this.callback != null) {
            this.callback.onFailure(this.parent.self, HttpRequestAdapter.wrap(this.parent.outer, this.parent.self, response));
        }
    }

    public void notifySuccess(OkDownloadBuilder builder, NetResponse<String, OkDownloadBuilder> response) {
        super.onNetSuccess(builder, response);
        if (this.callback != null) {
            this.callback.onSuccess(this.parent.self, HttpRequestAdapter.wrap(this.parent.outer, this.parent.self, response));
        }
    }

    public void notifyProgress(OkDownloadBuilder builder, float f, float f1, float f2) {
        super.onNetProgress(builder, f, f1, f2);
        if (this.callback != null) {
            this.callback.onProgress(this.parent.self, f, f1, f2);
        }
    }
}
