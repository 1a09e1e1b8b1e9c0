package com.ss.union.game.sdk.gamecore.service.net;

import com.ss.union.game.sdk.gamecore.service.config.SdkConfig;

/**
 * The sign-in backend's address, from the settings' "host".
 */
public class HostConfig {

    public static String getHost() {
        // Empty when the settings have no "host".
        return SdkConfig.settings().optString("host");
    }
}
