/*
 * Stand-in for the sign-in SDK (not available here): one settings store per process.
 */
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.platform.api.IAccountSettingsService;

import org.json.JSONObject;

public class BDAccountDelegate {
    private static final IAccountSettingsService SETTINGS = new IAccountSettingsService() {
        private JSONObject settings = new JSONObject();

        @Override
        public void updateSettings(JSONObject update) {
            settings = update;
        }
    };

    public static IAccountSettingsService getSettingsInstance(Context context) {
        return SETTINGS;
    }
}
