/*
 * Converts the network layer's events for an OkTraceBuilder request with a String body into
 * RequestCallback calls that report the TraceRequestBuilder. Each onNet* override casts its
 * builder to OkTraceBuilder and forwards to the typed notify* method for that event. That method
 * lets NetCallback handle the event through super and then calls the callback if one was given.
 * Success and error wrap the NetResponse through HttpRequestAdapter.wrapResult with owner.adapter
 * and owner, so the callback gets a ResponseResult rather than the raw response.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

/**
 * Adapts events from an OkTraceBuilder carrying a String body to a RequestCallback, reporting
 * owner as the request.
 */
class TraceStringCallback extends NetCallback {


    /**
     * Named as the request in every callback and used to reach the adapter when wrapping.
     */
    final TraceRequestBuilder owner;
    /**
     * May be null; nothing beyond the super call happens then.
     */
    final RequestCallback callback;

    TraceStringCallback(TraceRequestBuilder owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void notifyStart(OkTraceBuilder sender) {
        // super reaches NetCallback's handler; this class's own onNetStart calls this method, so
        // using it would loop.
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
        // The cast fails with ClassCastException for any builder that is not an OkTraceBuilder.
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

    public void notifyError(OkTraceBuilder sender, NetResponse<String, OkTraceBuilder> response) {
        super.onNetError(sender, response);
        if (callback != null) {
            callback.onFailure(owner, HttpRequestAdapter.wrapResult(owner.adapter, owner, response));
        }
    }

    public void notifySuccess(OkTraceBuilder sender, NetResponse<String, OkTraceBuilder> response) {
        super.onNetSuccess(sender, response);
        if (callback != null) {
            // The String response is wrapped exactly as on the error path, so both callbacks
            // receive the same kind of ResponseResult.
            callback.onSuccess(owner, HttpRequestAdapter.wrapResult(owner.adapter, owner, response));
        }
    }

    public void notifyProgress(OkTraceBuilder sender, float current, float total, float fraction) {
        super.onNetProgress(sender, current, total, fraction);
        if (callback != null) {
            callback.onProgress(owner, current, total, fraction);
        }
    }
}
