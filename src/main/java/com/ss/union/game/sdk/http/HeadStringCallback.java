/*
 * Binds a caller's RequestCallback to the HEAD builder that started the request: request() hands
 * ForwardingCallback that builder, and wrap turns each library NetResponse into a ResponseResult
 * through HttpRequestAdapter.wrapResult.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;
import com.ss.union.game.sdk.http.request.RequestBuilder;
import com.ss.union.game.sdk.http.request.RequestCallback;

/**
 * The HEAD string request's events for its RequestCallback.
 */
class HeadStringCallback extends ForwardingCallback {
    final HeadRequestBuilder parent;

    HeadStringCallback(HeadRequestBuilder parent, RequestCallback callback) {
        super(callback);
        this.parent = parent;
    }

    @Override
    RequestBuilder request() {
        return parent;
    }

    @Override
    ResponseResult wrap(NetResponse response) {
        // The library's error kind becomes one of RequestCallback's codes, while the string data
        // passes through unchanged.
        return HttpRequestAdapter.wrapResult(parent.adapter, parent, response);
    }
}
