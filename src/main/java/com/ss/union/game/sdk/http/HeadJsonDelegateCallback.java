/*
 * Turns the network layer's callbacks for an OkHeadBuilder request with a JSON object body into
 * RequestCallback calls that name the HeadRequestBuilder as the request. Each untyped onNet*
 * override casts the builder to OkHeadBuilder and hands off to a matching notify* method. That
 * method first runs NetCallback's own handling through super and then reports onward. Start,
 * finish and progress go straight to the callback when one is set, while success and error are
 * passed to the owner's adapter together with the callback.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

import org.json.JSONObject;

/**
 * Adapts network events from an OkHeadBuilder to a RequestCallback, reporting the public
 * HeadRequest (owner) rather than the inner builder.
 */
class HeadJsonDelegateCallback extends NetCallback {


    /**
     * Request reported to the callback, and the source of the adapter that handles success and
     * failure.
     */
    final HeadRequestBuilder owner;
    /**
     * May be null; start, finish and progress are then skipped after the super call.
     */
    final RequestCallback callback;

    HeadJsonDelegateCallback(HeadRequestBuilder owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void notifyStart(OkHeadBuilder sender) {
        // Calls super rather than this.onNetStart, because onNetStart is overridden to call this
        // method and would recurse without end.
        super.onNetStart(sender);
        if (callback != null) {
            callback.onStart(owner);
        }
    }


    public void notifyEnd(OkHeadBuilder sender) {
        super.onNetEnd(sender);
        if (callback != null) {
            callback.onFinish(owner);
        }
    }

    // Routes the untyped network callbacks to the typed handlers.
    @Override
    public void onNetEnd(NetBuilder builder) {
        // The cast throws ClassCastException if any builder other than an OkHeadBuilder arrives
        // here.
        notifyEnd((OkHeadBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkHeadBuilder) builder, response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float current, float total, float fraction) {
        notifyProgress((OkHeadBuilder) builder, current, total, fraction);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkHeadBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkHeadBuilder) builder, response);
    }

    /**
     * The callback is passed to the adapter even when null, so it is up to handleFailure to deal
     * with a missing callback.
     */
    public void notifyError(OkHeadBuilder sender, NetResponse<JSONObject, OkHeadBuilder> response) {
        super.onNetError(sender, response);
        owner.adapter.handleFailure(owner, response, callback);
    }

    public void notifySuccess(OkHeadBuilder sender, NetResponse<JSONObject, OkHeadBuilder> response) {
        super.onNetSuccess(sender, response);
        owner.adapter.handleSuccess(owner, response, callback);
    }

    public void notifyProgress(OkHeadBuilder sender, float current, float total, float fraction) {
        super.onNetProgress(sender, current, total, fraction);
        if (callback != null) {
            callback.onProgress(owner, current, total, fraction);
        }
    }
}
