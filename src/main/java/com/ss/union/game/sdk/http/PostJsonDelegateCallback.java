/*
 * Relays NetCallback events for a POST whose result is a JSONObject to a caller's RequestCallback,
 * with the PostRequestBuilder standing in as the request. Start, end and progress follow the same
 * pattern as the other POST callbacks: base handling first, then the caller if one is set. Success
 * and failure instead pass the raw NetResponse and the possibly null callback to the parent
 * adapter's handleSuccess and handleFailure, with no wrapping here.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

import org.json.JSONObject;

class PostJsonDelegateCallback extends NetCallback {
    /**
     * Passed as-is to the adapter on success and failure, null or not; only start, end and
     * progress test it here.
     */
    final RequestCallback callback;
    final PostRequestBuilder parent;

    PostJsonDelegateCallback(PostRequestBuilder postRequestBuilder, RequestCallback requestCallback) {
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

    // Result handling is left to the adapter, which also copes with a null callback
    public void notifyError(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        super.onNetError(builder, response);
        // super.onNetError runs first, so the base class has finished its handling before the
        // adapter is called.
        this.parent.adapter.handleFailure(this.parent, response, this.callback);
    }

    public void notifySuccess(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        super.onNetSuccess(builder, response);
        this.parent.adapter.handleSuccess(this.parent, response, this.callback);
    }

    public void notifyProgress(OkPostBuilder builder, float current, float total, float fraction) {
        super.onNetProgress(builder, current, total, fraction);
        if (this.callback != null) {
            this.callback.onProgress(this.parent, current, total, fraction);
        }
    }
}
