/*
 * Stand-in for the sign-in SDK (not available here): its settings service.
 */
package com.bytedance.sdk.account.platform.api;

import org.json.JSONObject;

public interface IAccountSettingsService {
    void updateSettings(JSONObject settings);
}
