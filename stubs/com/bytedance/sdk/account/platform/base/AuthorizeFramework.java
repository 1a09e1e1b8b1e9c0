/*
 * Stand-in for the sign-in SDK (not available here): holds the carrier one-key service once it is started.
 */
package com.bytedance.sdk.account.platform.base;

import android.content.Context;

import com.bytedance.sdk.account.platform.onekey.OnekeyLoginService;
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginServiceIniter;

public class AuthorizeFramework {
    private static OnekeyLoginService onekeyService;

    public static void init(Context context, OnekeyLoginServiceIniter[] initers) {
        for (OnekeyLoginServiceIniter initer : initers) {
            onekeyService = OnekeyLoginService.from(initer, context);
        }
    }

    /**
     * Null until init.
     */
    public static OnekeyLoginService getOnekeyService() {
        return onekeyService;
    }
}
