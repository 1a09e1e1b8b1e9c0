/*
 * Binds a download builder to the forwarding callback. Start, progress and finish still go through
 * the inherited forwarding. Success and failure bypass it and hand the raw response, with the
 * callback, to the builder's adapter.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;
import com.ss.union.game.sdk.http.request.RequestBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

/**
 * The download JSON request's events for its RequestCallback. Success and failure go to the adapter, which calls back.
 */
class DownloadJsonCallback extends ForwardingCallback {
    final DownloadRequestBuilder parent;

    DownloadJsonCallback(DownloadRequestBuilder parent, RequestCallback callback) {
        super(callback);
        this.parent = parent;
    }

    @Override
    RequestBuilder request() {
        return parent;
    }

    @Override
    ResponseResult wrap(NetResponse response) {
        return HttpRequestAdapter.wrapResult(parent.adapter, parent, response);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        // Replaces the inherited failure path entirely, without calling super. The adapter
        // receives the raw response and a callback that may be null.
        parent.adapter.handleFailure(parent, response, callback);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        // Likewise on success: the adapter, not the inherited code, decides what reaches the
        // callback.
        parent.adapter.handleSuccess(parent, response, callback);
    }
}
