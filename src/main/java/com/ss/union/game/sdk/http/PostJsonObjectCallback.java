/*
 * Adapts NetCallback events for a POST whose result is a JSONObject to a caller's RequestCallback.
 * Each of the five onNet overrides casts the builder to OkPostBuilder and calls the matching
 * notify method. That method runs NetCallback's own version through super and then, if a callback
 * was given, reports to it using the PostRequestBuilder. Success and error results reach the
 * caller only after HttpRequestAdapter.wrapResult has paired them with the parent's adapter and
 * the parent.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

import org.json.JSONObject;

class PostJsonObjectCallback extends NetCallback {
    /**
     * Null is allowed; in that case only the base class sees the events.
     */
    final RequestCallback callback;
    final PostRequestBuilder parent;

    PostJsonObjectCallback(PostRequestBuilder postRequestBuilder, RequestCallback requestCallback) {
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
        // The cast requires an OkPostBuilder; any other NetBuilder throws ClassCastException.
        this.notifySuccess((OkPostBuilder)netBuilder, netResponse);
    }

    public void notifyError(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        super.onNetError(builder, response);
        if (this.callback != null) {
            this.callback.onFailure(this.parent, HttpRequestAdapter.wrapResult(this.parent.adapter, this.parent, response));
        }
    }

    public void notifySuccess(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        // Base success handling runs first, then the caller receives the wrapped result; the error
        // path above follows the same order.
        super.onNetSuccess(builder, response);
        if (this.callback != null) {
            this.callback.onSuccess(this.parent, HttpRequestAdapter.wrapResult(this.parent.adapter, this.parent, response));
        }
    }

    public void notifyProgress(OkPostBuilder builder, float current, float total, float fraction) {
        super.onNetProgress(builder, current, total, fraction);
        if (this.callback != null) {
            // current, total and fraction are passed through unchanged; no scaling or check is
            // done here.
            this.callback.onProgress(this.parent, current, total, fraction);
        }
    }
}
