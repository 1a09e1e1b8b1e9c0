/*
 * Reads app_id and douyin_client_key from the SDK settings, giving empty strings when absent.
 */
package com.ss.union.game.sdk.gamecore.service.config;

public class AppConfig {

    public static String getAppId() {
        return SdkConfig.settings().optString("app_id");
    }

    public static String getDouyinClientKey() {
        return SdkConfig.settings().optString("douyin_client_key");
    }
}
