package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;
import com.ss.union.game.sdk.http.request.RequestBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

/**
 * The download string request's events for its RequestCallback.
 */
class OkStringCallback extends ForwardingCallback {
    final OkRequestAdapter parent;

    OkStringCallback(OkRequestAdapter parent, RequestCallback callback) {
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
}
