/*
 * Holds one pushed game-centre notice as a type string and its data object.
 */
package com.ss.union.game.sdk.vcenter;

import org.json.JSONObject;

/**
 * A notice the game centre pushes: {"event": type, "data": {...}}.
 */
public class UserEvent {
    public static final String ACCOUNT_CHANGE = "account_change";
    private final String type;
    private final JSONObject data;

    public UserEvent(String type, JSONObject data) {
        this.type = type;
        this.data = data;
    }

    public static UserEvent fromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // A missing data object becomes an empty one, so events built here never carry null data;
        // a missing event gives an empty type.
        return new UserEvent(json.optString("event"), data == null ? new JSONObject() : data);
    }

    public String getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }
}
