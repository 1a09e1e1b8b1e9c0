/*
 * Carries one account's fields between memory, the device store and backend JSON. fromJson and
 * toJson use the same keys, so a user written by toJson reads back through fromJson.
 */
package com.ss.union.game.sdk.core.base.account.model;

import org.json.JSONObject;

/**
 * A signed-in account, as the sign-in backend (or the game centre) describes it.
 */
public class User {
    public String open_id;
    public String login_type;
    public String token;
    public String mobile;
    public String nickname;
    public String galaxy_open_id;
    public String ext_json;
    public boolean need_real_name;
    /**
     * Serialised under the key is_login, not under its field name.
     */
    public boolean mIsLogin;

    public static User fromJson(JSONObject json) {
        User user = new User();
        // optString and optBoolean never throw. A missing key gives an empty string or false, so
        // even a partial object yields a User.
        user.open_id = json.optString("open_id");
        user.login_type = json.optString("login_type");
        user.token = json.optString("token");
        user.mobile = json.optString("mobile");
        user.nickname = json.optString("nickname");
        user.galaxy_open_id = json.optString("galaxy_open_id");
        user.ext_json = json.optString("ext_json");
        user.need_real_name = json.optBoolean("need_real_name");
        user.mIsLogin = json.optBoolean("is_login");
        return user;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so a null field is left out
            // and comes back as an empty string after fromJson.
            json.put("open_id", open_id).put("login_type", login_type).put("token", token).put("mobile", mobile)
                    .put("nickname", nickname).put("galaxy_open_id", galaxy_open_id).put("ext_json", ext_json)
                    .put("need_real_name", need_real_name).put("is_login", mIsLogin);
        } catch (Exception ignore) {
        }
        return json;
    }
}
