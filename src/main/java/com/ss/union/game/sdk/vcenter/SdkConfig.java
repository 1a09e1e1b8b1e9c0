package com.ss.union.game.sdk.vcenter;

/**
 * The game-centre bridge switch, and the game-centre app it binds to.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Read from the loaded settings on every call, never cached. A missing key reads as false.
        return com.ss.union.game.sdk.gamecore.service.config.SdkConfig.settings().optBoolean("bridge_enabled");
    }

    public String getBridgePackage() {
        return com.ss.union.game.sdk.gamecore.service.config.SdkConfig.settings().optString("bridge_package");
    }
}
