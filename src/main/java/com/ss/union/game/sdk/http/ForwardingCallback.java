/*
 * Adapts the network library's NetCallback to the SDK's RequestCallback. Each network event first
 * runs the superclass handling, then, if a callback was supplied, calls the matching
 * RequestCallback method with request(). Subclasses bind a concrete builder through request() and
 * choose how wrap converts a NetResponse. Start, progress and finish carry no response, so wrap
 * runs only for failure and success. A subclass that overrides onNetError or onNetSuccess takes
 * over that event completely.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;
import com.ss.union.game.sdk.http.request.RequestBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

/**
 * Passes a request's network events on to an optional RequestCallback, reporting the SDK request
 * rather than the builder: start, progress, failure or success with the result wrapped for the
 * request, then finish.
 */
abstract class ForwardingCallback extends NetCallback {
    /**
     * May be null. Every forwarding method checks it before calling, and subclasses read it
     * directly.
     */
    final RequestCallback callback;

    ForwardingCallback(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Must return the builder this callback belongs to; it is what every RequestCallback method
     * receives.
     */
    abstract RequestBuilder request();

    abstract ResponseResult wrap(NetResponse response);

    @Override
    public void onNetStart(NetBuilder builder) {
        // Super runs first, so NetCallback's own handling always precedes the caller's
        // notification.
        super.onNetStart(builder);
        if (callback != null) {
            callback.onStart(request());
        }
    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onFinish(request());
        }
    }

    @Override
    public void onNetProgress(NetBuilder builder, float current, float total, float fraction) {
        super.onNetProgress(builder, current, total, fraction);
        if (callback != null) {
            callback.onProgress(request(), current, total, fraction);
        }
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        super.onNetError(builder, response);
        if (callback != null) {
            // wrap is called only when a callback exists, so no result is built for a request
            // nobody listens to.
            callback.onFailure(request(), wrap(response));
        }
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        super.onNetSuccess(builder, response);
        if (callback != null) {
            callback.onSuccess(request(), wrap(response));
        }
    }
}
