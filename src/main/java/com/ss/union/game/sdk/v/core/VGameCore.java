/*
 * Brings the SDK up in a fixed order. The application context and activity tracking come first,
 * then the settings. After them come logging, the HTTP client with the app id, the account SDK,
 * and the game-centre bridge, whose switch is read from the settings loaded just before.
 */
package com.ss.union.game.sdk.v.core;

import android.app.Application;

import com.ss.union.game.sdk.account.impl.AccountServiceImpl;
import com.ss.union.game.sdk.base.http.HttpClient;
import com.ss.union.game.sdk.base.util.ActivityUtils;
import com.ss.union.game.sdk.base.util.AppContextHolder;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.gamecore.service.config.AppConfig;
import com.ss.union.game.sdk.gamecore.service.config.SdkConfig;
import com.ss.union.game.sdk.vcenter.VCenterManager;

import org.json.JSONObject;

/**
 * The SDK's start: the game calls init once, with its Application and its settings (see SdkConfig).
 */
public class VGameCore {
    private static volatile boolean initSuccess;

    public static void init(Application application, JSONObject settings) {
        AppContextHolder.init(application);
        ActivityUtils.init(application);
        SdkConfig.load(settings);
        AppLogManager.getInstance().init(application);
        HttpClient.init(application, AppConfig.getAppId());
        AccountServiceImpl.getInstance().initTikTokSdk();
        VCenterManager.getInstance().init(application);
        // Set only after every step has returned, so a step that throws leaves isSdkInitSuccess
        // false; it is volatile so other threads see the change.
        initSuccess = true;
    }

    public static boolean isSdkInitSuccess() {
        return initSuccess;
    }
}
