/*
 * Answers two settings flags, each false when absent, and whether the device runs API level 21
 * (Lollipop) or later.
 */
package com.ss.union.game.sdk.gamecore.service.device;

import android.os.Build;

import com.ss.union.game.sdk.gamecore.service.config.SdkConfig;

public class DeviceChecker {

    public static boolean isSplashToastDisabled() {
        return SdkConfig.settings().optBoolean("splash_toast_disabled");
    }

    public static boolean shouldHideDouyin() {
        return SdkConfig.settings().optBoolean("hide_douyin");
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
