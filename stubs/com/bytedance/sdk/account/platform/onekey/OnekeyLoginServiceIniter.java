/*
 * Stand-in for the sign-in SDK (not available here): builds the carrier one-key service from its settings.
 */
package com.bytedance.sdk.account.platform.onekey;

import android.content.Context;

public class OnekeyLoginServiceIniter {
    private final OnekeyLoginConfig config;

    public OnekeyLoginServiceIniter(OnekeyLoginConfig config) {
        this.config = config;
    }

    OnekeyLoginService create(Context context) {
        return new OnekeyLoginService(context, config);
    }
}
