package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;
import com.ss.union.game.sdk.http.request.RequestBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

/**
 * The download JSON request's events for its RequestCallback. Success and failure go to the adapter, which calls back.
 */
class OkJsonCallback extends ForwardingCallback {
    final OkRequestAdapter parent;

    OkJsonCallback(OkRequestAdapter parent, RequestCallback callback) {
        super(callback);
        this.parent = parent;
    }

    @Override
    RequestBuilder request() {
        return parent.self;
    }

    @Override
    ResponseResult wrap(NetResponse response) {
        return HttpRequestAdapter.wrap(parent.outer, parent.self, response);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        parent.outer.handleFailure(parent.self, response, callback);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        parent.outer.handleSuccess(parent.self, response, callback);
    }
}
