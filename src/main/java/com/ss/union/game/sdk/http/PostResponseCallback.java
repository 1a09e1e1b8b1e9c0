/*
 * Relays NetCallback events for a POST whose result is an okhttp3 Response to a caller's
 * RequestCallback, with the PostRequestBuilder standing in for the builder. Start, end, success
 * and error are overridden; each casts to OkPostBuilder, runs the base handling through super,
 * then tells the callback if it is not null. There is no progress override, so progress events get
 * NetCallback's inherited handling and are not forwarded to the caller by this class.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.http.request.RequestCallback;

class PostResponseCallback extends NetCallback {
    final RequestCallback callback;
    final PostRequestBuilder parent;

    PostResponseCallback(PostRequestBuilder postRequestBuilder, RequestCallback requestCallback) {
        this.parent = postRequestBuilder;
        this.callback = requestCallback;
    }

    public void notifyStart(OkPostBuilder builder) {
        // Calls super rather than the override, which routes back into notifyStart and would
        // recurse.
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
    public void onNetStart(NetBuilder netBuilder) {
        this.notifyStart((OkPostBuilder)netBuilder);
    }

    @Override
    public void onNetSuccess(NetBuilder netBuilder, NetResponse netResponse) {
        this.notifySuccess((OkPostBuilder)netBuilder, netResponse);
    }

    public void notifyError(OkPostBuilder builder, NetResponse<Response, OkPostBuilder> response) {
        super.onNetError(builder, response);
        if (this.callback != null) {
            // Uses wrapHttpResult rather than wrapResult, since the payload is a Response rather
            // than a parsed value.
            this.callback.onFailure(this.parent, HttpRequestAdapter.wrapHttpResult(this.parent.adapter, this.parent, response));
        }
    }

    public void notifySuccess(OkPostBuilder builder, NetResponse<Response, OkPostBuilder> response) {
        super.onNetSuccess(builder, response);
        if (this.callback != null) {
            this.callback.onSuccess(this.parent, HttpRequestAdapter.wrapHttpResult(this.parent.adapter, this.parent, response));
        }
    }
}
