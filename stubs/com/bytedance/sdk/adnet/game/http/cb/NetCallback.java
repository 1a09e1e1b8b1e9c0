/*
 * Stand-in for the HTTP library's callback (the library cannot be had here).
 */
package com.bytedance.sdk.adnet.game.http.cb;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

/**
 * Events of an asynchronous request, all on the main thread: start, progress (downloads), then
 * success or error, then end.
 */
public class NetCallback {

    public void onNetStart(NetBuilder builder) {
    }

    public void onNetEnd(NetBuilder builder) {
    }

    public void onNetError(NetBuilder builder, NetResponse response) {
    }

    public void onNetSuccess(NetBuilder builder, NetResponse response) {
    }

    public void onNetProgress(NetBuilder builder, float current, float total, float fraction) {
    }
}
