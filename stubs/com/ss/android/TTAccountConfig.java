/*
 * Stand-in for the sign-in SDK (not available here): the settings the game hands to it.
 */
package com.ss.android;

import android.content.Context;

import com.bytedance.sdk.account.IMonitor;
import com.bytedance.sdk.account.INetWork;

public interface TTAccountConfig {
    Context getApplicationContext();

    String host();

    boolean isSecureCaptchaEnabled();

    boolean isSupportMultiLogin();

    IMonitor getMonitor();

    INetWork getNetwork();
}
