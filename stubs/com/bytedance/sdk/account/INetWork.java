/*
 * Stand-in for the sign-in SDK (not available here): the transport it sends its requests through.
 */
package com.bytedance.sdk.account;

import android.content.Context;

import java.util.Map;

public interface INetWork {
    String executeGet(int timeout, String url) throws Exception;

    String executePost(int timeout, String url, Map<String, String> params) throws Exception;

    int checkResponseException(Context context, Throwable e);
}
