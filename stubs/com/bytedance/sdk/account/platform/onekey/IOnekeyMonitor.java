/*
 * Stand-in for the sign-in SDK (not available here): the carrier one-key part's event hook.
 */
package com.bytedance.sdk.account.platform.onekey;

import org.json.JSONObject;

public interface IOnekeyMonitor {
    void onEvent(String eventName, JSONObject event);
}
