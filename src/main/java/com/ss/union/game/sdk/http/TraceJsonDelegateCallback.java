/*
 * Forwards the network layer's events for an OkTraceBuilder request with a JSON object body to a
 * RequestCallback, naming the TraceRequestBuilder as the request. Each onNet* override casts the
 * builder and calls the matching notify* method, which runs NetCallback's handling via super
 * first. Start, finish and progress reach the callback directly when it is not null. Success and
 * error instead go to owner.adapter's handleSuccess and handleFailure, which receive the callback
 * as well and decide how to report the result.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

import org.json.JSONObject;

class TraceJsonDelegateCallback extends NetCallback {


    /**
     * Passed to the adapter with each result and reported in start, finish and progress.
     */
    final TraceRequestBuilder owner;
    /**
     * Not checked for null on success or error; it goes to the adapter as given.
     */
    final RequestCallback callback;

    TraceJsonDelegateCallback(TraceRequestBuilder owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void notifyStart(OkTraceBuilder sender) {
        // super avoids re-entering the overridden onNetStart, which calls this method.
        super.onNetStart(sender);
        if (callback != null) {
            callback.onStart(owner);
        }
    }


    public void notifyEnd(OkTraceBuilder sender) {
        super.onNetEnd(sender);
        if (callback != null) {
            callback.onFinish(owner);
        }
    }

    // Routes the untyped network callbacks to the typed handlers.
    @Override
    public void onNetEnd(NetBuilder builder) {
        notifyEnd((OkTraceBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkTraceBuilder) builder, response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float current, float total, float fraction) {
        notifyProgress((OkTraceBuilder) builder, current, total, fraction);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkTraceBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkTraceBuilder) builder, response);
    }

    public void notifyError(OkTraceBuilder sender, NetResponse<JSONObject, OkTraceBuilder> response) {
        super.onNetError(sender, response);
        // The adapter gets the raw response, not a wrapped ResponseResult, so any wrapping happens
        // in handleFailure.
        owner.adapter.handleFailure(owner, response, callback);
    }

    public void notifySuccess(OkTraceBuilder sender, NetResponse<JSONObject, OkTraceBuilder> response) {
        super.onNetSuccess(sender, response);
        // Same as the error path: handleSuccess receives owner, the unwrapped response and the
        // possibly null callback.
        owner.adapter.handleSuccess(owner, response, callback);
    }

    public void notifyProgress(OkTraceBuilder sender, float current, float total, float fraction) {
        super.onNetProgress(sender, current, total, fraction);
        if (callback != null) {
            callback.onProgress(owner, current, total, fraction);
        }
    }
}
