/*
 * Stores login-screen state in a single JSONObject: the builder writes every field into it, parse
 * fills it from a JSON string, and each getter reads a key back with a default. The getter
 * defaults match the builder defaults, so an empty object reads like a fresh builder, with the
 * close and guest buttons shown and everything else false or empty. toBuilder copies values back
 * out so that a changed copy can be built, while hideBackAndCloseButtons edits the stored object
 * in place.
 */
package com.ss.union.game.sdk.vcenter.ipc.command;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo {
    /**
     * Never null: both constructors start from an empty object, and parse replaces it only on
     * success.
     */
    private JSONObject json;

    private static final String IS_VISITOR_KEY = "is_visitor";
    private static final String GALAXY_OPEN_ID_KEY = "galaxy_open_id";
    private static final String IS_LOGIN_KEY = "is_login";
    private static final String SHOW_BACK_BTN_KEY = "show_back_btn";
    private static final String SHOW_CLOSE_BTN_KEY = "show_close_btn";
    private static final String SHOW_GUEST_BTN_KEY = "show_guest_btn";
    private static final String FROM_REAL_NAME_SELECT_KEY = "from_real_name_select";
    private static final String PACKAGE_NAME_KEY = "pn";
    private static final String DID_KEY = "did";
    private static final String EXT_JSON_KEY = "ext_json";
    private static final String AUTO_LOGIN_FAIL_KEY = "auto_login_fail";

    /**
     * Starts a builder from loginInfo's current values, read through the getters, so keys missing
     * from its JSON take the getter defaults.
     */
    public static LoginInfoBuilder toBuilder(LoginInfo loginInfo) {
        return new LoginInfo.LoginInfoBuilder(loginInfo);
    }

    public static LoginInfoBuilder newBuilder() {
        return new LoginInfo.LoginInfoBuilder();
    }

    public String getGalaxyOpenId() {
        return json.optString(GALAXY_OPEN_ID_KEY, "");
    }

    public boolean isLogin() {
        return json.optBoolean(IS_LOGIN_KEY, false);
    }

    public boolean isShowBackButton() {
        return json.optBoolean(SHOW_BACK_BTN_KEY, false);
    }

    /**
     * Defaults to true when the key is absent, as show_guest_btn does; the other flags default to
     * false.
     */
    public boolean isShowCloseButton() {
        return json.optBoolean(SHOW_CLOSE_BTN_KEY, true);
    }

    public boolean isShowGuestButton() {
        return json.optBoolean(SHOW_GUEST_BTN_KEY, true);
    }

    public boolean isFromRealNameSelect() {
        return json.optBoolean(FROM_REAL_NAME_SELECT_KEY, false);
    }

    public boolean isAutoLoginFail() {
        return json.optBoolean(AUTO_LOGIN_FAIL_KEY, false);
    }

    /**
     * Changes this object rather than a copy, so every holder of the same LoginInfo sees the
     * buttons hidden; afterwards hasBackOrCloseButton returns false.
     */
    public void hideBackAndCloseButtons() {
        try {
            json.put(SHOW_BACK_BTN_KEY, false);
            json.put(SHOW_CLOSE_BTN_KEY, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With the defaults this is true, since the close button counts as shown unless show_close_btn
     * is false; for example parse("{}") gives true.
     */
    public boolean hasBackOrCloseButton() {

        return (isShowBackButton() || isShowCloseButton());
    }

    public String getExtJson() {
        return json.optString(EXT_JSON_KEY, "");
    }

    public String toJsonString() {
        return json.toString();
    }

    public String getPackageName() {
        return json.optString(PACKAGE_NAME_KEY, "");
    }

    public String getDid() {
        return json.optString(DID_KEY, "");
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /**
     * Never returns null. On a JSON error the error is printed and the result keeps its empty
     * object, so every getter returns its default, for example isLogin false and isShowCloseButton
     * true.
     */
    public static LoginInfo parse(String stringResult) {
        LoginInfo loginInfo = new LoginInfo();

        try {
            loginInfo.json = new JSONObject(stringResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return loginInfo;
    }

    public boolean isVisitor() {
        return json.optBoolean(IS_VISITOR_KEY, false);
    }

    private LoginInfo() {
        json = new JSONObject();
    }

    /**
     * Writes all eleven keys, so a built LoginInfo serializes every field even when it is left at
     * its default. A null string set on the builder is dropped by put.
     */
    public LoginInfo(LoginInfoBuilder builder) {
        json = new JSONObject();

        try {
            json.put(IS_LOGIN_KEY, builder.login);
            json.put(IS_VISITOR_KEY, builder.visitor);
            json.put(GALAXY_OPEN_ID_KEY, builder.galaxyOpenId);
            json.put(SHOW_BACK_BTN_KEY, builder.showBackButton);
            json.put(SHOW_CLOSE_BTN_KEY, builder.showCloseButton);
            json.put(SHOW_GUEST_BTN_KEY, builder.showGuestButton);
            json.put(FROM_REAL_NAME_SELECT_KEY, builder.fromRealNameSelect);
            json.put(EXT_JSON_KEY, builder.extJson);
            json.put(PACKAGE_NAME_KEY, builder.packageName);
            json.put(DID_KEY, builder.did);
            json.put(AUTO_LOGIN_FAIL_KEY, builder.autoLoginFail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields hold the same defaults the getters use; each setter returns this for chaining.
     */
    public static class LoginInfoBuilder {
        private boolean login = false;
        private boolean visitor = false;
        private String galaxyOpenId = "";
        private boolean fromRealNameSelect = false;
        private boolean autoLoginFail = false;
        private boolean showBackButton = false;
        private boolean showCloseButton = true;
        private boolean showGuestButton = true;
        private String packageName = "";
        private String did = "";
        private String extJson = "";


        public LoginInfoBuilder() {

        }

        public LoginInfoBuilder setLogin(boolean login) {
            this.login = login;
            return this;
        }

        public LoginInfoBuilder setVisitor(boolean visitor) {
            this.visitor = visitor;
            return this;
        }

        public LoginInfoBuilder setShowBackButton(boolean showBackButton) {
            this.showBackButton = showBackButton;
            return this;
        }

        public LoginInfoBuilder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public LoginInfoBuilder setShowGuestButton(boolean showGuestButton) {
            this.showGuestButton = showGuestButton;
            return this;
        }

        public LoginInfoBuilder setFromRealNameSelect(boolean fromRealNameSelect) {
            this.fromRealNameSelect = fromRealNameSelect;
            return this;
        }

        public LoginInfoBuilder setGalaxyOpenId(String galaxyOpenId) {
            this.galaxyOpenId = galaxyOpenId;
            return this;
        }

        public LoginInfoBuilder setExtJson(String extJson) {
            this.extJson = extJson;
            return this;
        }

        public LoginInfoBuilder setDid(String did) {
            this.did = did;
            return this;
        }

        public LoginInfoBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * Takes no argument, so it can only turn the flag on; the flag starts false.
         */
        public LoginInfoBuilder setAutoLoginFail() {
            this.autoLoginFail = true;
            return this;
        }

        public LoginInfo build() {
            return new LoginInfo(this);
        }

        public LoginInfoBuilder(LoginInfo loginInfo) {
            this.galaxyOpenId = loginInfo.getGalaxyOpenId();
            this.packageName = loginInfo.getPackageName();
            this.did = loginInfo.getDid();
            this.login = loginInfo.isLogin();
            this.visitor = loginInfo.isVisitor();
            this.fromRealNameSelect = loginInfo.isFromRealNameSelect();
            this.showBackButton = loginInfo.isShowBackButton();
            this.showCloseButton = loginInfo.isShowCloseButton();
            this.showGuestButton = loginInfo.isShowGuestButton();
            this.extJson = loginInfo.getExtJson();
        }
    }
}
