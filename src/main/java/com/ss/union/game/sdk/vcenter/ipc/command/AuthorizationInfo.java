/*
 * Holds an mmyUid, an authorization code and an ext_json string. It is built either by parsing a
 * JSON reply or through AuthorizationInfoBuilder, and toJsonString writes it back out under the
 * same three keys.
 */
package com.ss.union.game.sdk.vcenter.ipc.command;

import java.util.Objects;

import org.json.JSONObject;

/**
 * 封装授权信息：用户的 mmyUid 和授权码
 */
public class AuthorizationInfo {

    private String mmyUid;

    private String authorizationCode;
    private String extJson;


    private static final String MMY_UID_KEY = "mmyUid";
    private static final String AUTHORIZATION_CODE_KEY = "authorizationCode";
    private static final String EXT_JSON_KEY = "ext_json";


    private AuthorizationInfo() {

    }

    /**
     * Never returns null; it delegates to the String constructor.
     */
    public static AuthorizationInfo parse(String stringResult) {
        return new AuthorizationInfo(stringResult);
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getExtJson() {
        return extJson;
    }

    /**
     * Uses the same keys the String constructor reads, so the output parses back. A null field is
     * left out, because JSONObject.put with a null value removes the key.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();

        try {
            json.put(MMY_UID_KEY, mmyUid);
            json.put(AUTHORIZATION_CODE_KEY, authorizationCode);
            json.put(EXT_JSON_KEY, extJson);
        } catch (Exception ignore) {
        }

        return json.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    public AuthorizationInfo(AuthorizationInfoBuilder builder) {
        mmyUid = builder.mmyUid;
        authorizationCode = builder.authorizationCode;
        extJson = builder.extJson;
    }

    public String getMmyUid() {
        return mmyUid;
    }

    /**
     * Missing keys become empty strings. Input that is not a JSON object leaves all three fields
     * null, since the exception is swallowed. For example {"mmyUid":"7"} gives mmyUid "7" and ""
     * for the other two.
     */
    public AuthorizationInfo(String stringResult) {
        try {
            JSONObject json = new JSONObject(stringResult);
            mmyUid = json.optString(MMY_UID_KEY, "");
            authorizationCode = json.optString(AUTHORIZATION_CODE_KEY, "");
            extJson = json.optString(EXT_JSON_KEY, "");
        } catch (Exception ignore) {
        }
    }

    public static class AuthorizationInfoBuilder {

        private String mmyUid = "";
        private String authorizationCode;
        private String extJson = "";

        public AuthorizationInfoBuilder setMmyUid(String mmyUid) {
            this.mmyUid = mmyUid;
            return this;
        }

        public AuthorizationInfoBuilder setAuthorizationCode(String authorizationCode) {
            this.authorizationCode = authorizationCode;
            return this;
        }

        public AuthorizationInfoBuilder setExtJson(String extJson) {
            this.extJson = extJson;
            return this;
        }

        /**
         * mmyUid and extJson default to empty strings, but authorizationCode has no default, so
         * build throws NullPointerException unless setAuthorizationCode was called with a non-null
         * value.
         */
        public AuthorizationInfo build() {
            Objects.requireNonNull(mmyUid, "vUid 不能为null");
            Objects.requireNonNull(authorizationCode, "authorizationCode 不能为null");
            Objects.requireNonNull(extJson, "extJson 不能为null");
            return new AuthorizationInfo(this);
        }
    }
}
