/*
 * Turns NetCallback events for a POST whose result is a String into calls on a caller's
 * RequestCallback. Every onNet override casts the NetBuilder to OkPostBuilder and forwards to a
 * notify method. Each notify method first calls NetCallback's version through super, then reports
 * to the callback, when one exists, with the PostRequestBuilder as the request. Success and error
 * results are wrapped by HttpRequestAdapter.wrapResult with the parent's adapter before the caller
 * sees them.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

class PostStringCallback extends NetCallback {
    final RequestCallback callback;
    /**
     * The PostRequestBuilder passed in at construction; it is the request the caller sees, and it
     * supplies the adapter used for wrapping.
     */
    final PostRequestBuilder parent;

    PostStringCallback(PostRequestBuilder postRequestBuilder, RequestCallback requestCallback) {
        this.parent = postRequestBuilder;
        this.callback = requestCallback;
    }

    public void notifyStart(OkPostBuilder builder) {
        super.onNetStart(builder);
        if (this.callback != null) {
            this.callback.onStart(this.parent);
        }
    }

    public void notifyEnd(OkPostBuilder builder) {
        super.onNetEnd(builder);
        if (this.callback != null) {
            this.callback.onFinish(this.parent);
        }
    }

    @Override
    public void onNetEnd(NetBuilder netBuilder) {
        this.notifyEnd((OkPostBuilder)netBuilder);
    }

    @Override
    public void onNetError(NetBuilder netBuilder, NetResponse netResponse) {
        // The cast requires an OkPostBuilder; any other NetBuilder throws ClassCastException.
        this.notifyError((OkPostBuilder)netBuilder, netResponse);
    }

    @Override
    public void onNetProgress(NetBuilder netBuilder, float current, float total, float fraction) {
        this.notifyProgress((OkPostBuilder)netBuilder, current, total, fraction);
    }

    @Override
    public void onNetStart(NetBuilder netBuilder) {
        this.notifyStart((OkPostBuilder)netBuilder);
    }

    @Override
    public void onNetSuccess(NetBuilder netBuilder, NetResponse netResponse) {
        this.notifySuccess((OkPostBuilder)netBuilder, netResponse);
    }

    public void notifyError(OkPostBuilder builder, NetResponse<String, OkPostBuilder> response) {
        super.onNetError(builder, response);
        if (this.callback != null) {
            // On error the caller still receives a wrapped ResponseResult through onFailure, built
            // the same way as the success result.
            this.callback.onFailure(this.parent, HttpRequestAdapter.wrapResult(this.parent.adapter, this.parent, response));
        }
    }

    public void notifySuccess(OkPostBuilder builder, NetResponse<String, OkPostBuilder> response) {
        super.onNetSuccess(builder, response);
        if (this.callback != null) {
            this.callback.onSuccess(this.parent, HttpRequestAdapter.wrapResult(this.parent.adapter, this.parent, response));
        }
    }

    public void notifyProgress(OkPostBuilder builder, float current, float total, float fraction) {
        super.onNetProgress(builder, current, total, fraction);
        if (this.callback != null) {
            // Progress values are forwarded unchanged to the caller's onProgress.
            this.callback.onProgress(this.parent, current, total, fraction);
        }
    }
}
