/*
 * Stand-in for the sign-in SDK (not available here): the carrier one-key part's settings, one app id and key per carrier.
 */
package com.bytedance.sdk.account.platform.onekey;

public class OnekeyLoginConfig {
    final IOnekeyMonitor monitor;
    String cmAppId;
    String cuAppId;
    String ctAppId;

    public OnekeyLoginConfig(IOnekeyMonitor monitor) {
        this.monitor = monitor;
    }

    public OnekeyLoginConfig setCMSetting(String appId, String appKey) {
        cmAppId = appId;
        return this;
    }

    public OnekeyLoginConfig setCUSetting(String appId, String appKey) {
        cuAppId = appId;
        return this;
    }

    public OnekeyLoginConfig setCTSetting(String appId, String appKey) {
        ctAppId = appId;
        return this;
    }
}
