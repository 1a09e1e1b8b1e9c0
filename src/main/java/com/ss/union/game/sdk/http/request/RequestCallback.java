/*
 * Base callback for asynchronous requests: all five hooks are empty, so a subclass overrides only
 * those it needs, and each hook receives the request typed as R. It also defines result codes
 * paired with user-facing messages, running from CODE_SUCCESS at 10000 up to 10007.
 */
package com.ss.union.game.sdk.http.request;

import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;

public abstract class RequestCallback<T, R extends RequestBuilder> {

    /**
     * 网络请求成功
     */
    public static final int CODE_SUCCESS = 10000;
    public static final String MSG_SUCCESS = "网络请求成功";

    /**
     * 网络请求失败，请重试
     */
    public static final int CODE_RETRY_10001 = 10001;
    /**
     * Built by concatenating constants, so the message is a compile-time constant ending in the
     * code, "(10001)"; 10003 to 10007 follow the same pattern, while MSG_SUCCESS and MSG_10002
     * carry no code.
     */
    public static final String MSG_RETRY_10001 = "网络请求失败，请重试(" + CODE_RETRY_10001 + ")";

    /**
     * 网络异常，请保持网络连接畅通，再重新操作
     */
    public static final int CODE_10002 = 10002;
    public static final String MSG_10002 = "网络异常，请保持网络连接畅通，再重新操作";

    /**
     * 网络请求失败，请重试
     */
    public static final int CODE_10003 = 10003;
    public static final String MSG_10003 = "网络请求失败，请重试(" + CODE_10003 + ")";

    /**
     * 网络请求失败，请重试
     */
    public static final int CODE_10004 = 10004;
    public static final String MSG_10004 = "网络请求失败，请重试(" + CODE_10004 + ")";

    /**
     * 网络请求失败，请重试
     */
    public static final int CODE_10005 = 10005;
    public static final String MSG_10005 = "网络请求失败，请重试(" + CODE_10005 + ")";

    /**
     * 网络请求失败，请重试
     */
    public static final int CODE_10006 = 10006;
    public static final String MSG_10006 = "网络请求失败，请重试(" + CODE_10006 + ")";

    /**
     * 网络请求失败，请重试
     */
    public static final int CODE_10007 = 10007;
    public static final String MSG_10007 = "网络请求失败，请重试(" + CODE_10007 + ")";


    public void onStart(R request) {
    }

    public void onSuccess(R request, ResponseResult<T, R> result) {
    }

    public void onFinish(R request) {
    }

    public void onProgress(R request, float current, float total, float fraction) {

    }

    /**
     * Takes the same ResponseResult<T, R> type as onSuccess, so one result type carries either
     * outcome.
     */
    public void onFailure(R request, ResponseResult<T, R> result) {
    }
}
