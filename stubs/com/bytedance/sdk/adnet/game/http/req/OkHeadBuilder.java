/*
 * Stand-in for the HTTP library's HEAD builder (the library cannot be had here).
 */
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import okhttp3.Request;

public class OkHeadBuilder extends NetBuilder<OkHeadBuilder> {

    public OkHeadBuilder(NetClient client) {
        super(client);
    }

    @Override
    protected void method(Request.Builder request) {
        request.head();
    }
}
