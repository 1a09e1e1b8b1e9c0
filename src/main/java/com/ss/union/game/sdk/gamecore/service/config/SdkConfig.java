/*
 * Holds the settings in one volatile static field that load replaces as a whole. Every getter
 * reads it on each call, so results follow the latest load. Getters use optString and optBoolean,
 * so missing keys never throw: strings default to empty, and booleans default to false unless the
 * getter passes true.
 */
package com.ss.union.game.sdk.gamecore.service.config;

import org.json.JSONObject;

/**
 * The game's SDK settings, handed over at start as one JSON object. Keys: app_id,
 * douyin_client_key, host, login_mode (silent, pop or none), show_error_toast, nickname_enabled,
 * guest_login, guest_button, formal_login, logo_mode, splash_toast_disabled, hide_douyin,
 * cm/cu/ct_app_id and _app_key, bridge_enabled, bridge_package.
 */
public class SdkConfig {
    /**
     * Starts as an empty object, so getters called before load return their defaults.
     */
    private static volatile JSONObject settings = new JSONObject();

    public static void load(JSONObject json) {
        // Keeps the caller's object itself rather than a copy, so later edits to that JSONObject
        // show up in every getter.
        settings = json;
    }

    public static JSONObject settings() {
        return settings;
    }

    public static class LoginConfig {
        public static String getCmAppId() {
            return settings.optString("cm_app_id");
        }

        public static String getCmAppKey() {
            return settings.optString("cm_app_key");
        }

        public static String getCuAppId() {
            return settings.optString("cu_app_id");
        }

        public static String getCuAppKey() {
            return settings.optString("cu_app_key");
        }

        public static String getCtAppId() {
            return settings.optString("ct_app_id");
        }

        public static String getCtAppKey() {
            return settings.optString("ct_app_key");
        }

        public static boolean isShowErrorToast() {
            // Defaults to true, so error toasts show unless the key is explicitly false.
            return settings.optBoolean("show_error_toast", true);
        }

        /**
         * The three login_mode checks compare exact lowercase strings. Any other or missing value
         * makes all three false.
         */
        public static boolean isSilentMode() {
            return "silent".equals(settings.optString("login_mode"));
        }

        public static boolean isPopMode() {
            return "pop".equals(settings.optString("login_mode"));
        }

        public static boolean isNoUseLogin() {
            return "none".equals(settings.optString("login_mode"));
        }

        public static boolean isNickNameEnabled() {
            return settings.optBoolean("nickname_enabled");
        }

        public static boolean isFormalLoginEnabled() {
            return settings.optBoolean("formal_login", true);
        }

        public static boolean isGuestLoginEnabled() {
            return settings.optBoolean("guest_login", true);
        }

        public static boolean isGuestButtonEnabled() {
            return settings.optBoolean("guest_button", true);
        }

        /**
         * True only when both flags are on. Both default to true, so settings with neither key
         * enable guest login.
         */
        public static boolean isGuestEnabled() {
            return isGuestLoginEnabled() && isGuestButtonEnabled();
        }
    }

    public static class FlavorConfig {
        public static boolean isLogoMode() {
            return settings.optBoolean("logo_mode");
        }
    }
}
