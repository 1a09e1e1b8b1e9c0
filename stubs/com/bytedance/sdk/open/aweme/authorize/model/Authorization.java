/*
 * Stand-in for the Douyin open SDK (the Douyin app cannot be had here): an authorization request and
 * its answer.
 */
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

public class Authorization {

    public static class Request {
        public String scope;
        public String state;
        public String callerLocalEntry;
    }

    public static class Response {
        public String authCode;
        public String state;
        public int errorCode;
        public String errorMsg;

        public boolean isSuccess() {
            return errorCode == 0 && authCode != null;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("auth_code", authCode);
            bundle.putString("state", state);
            bundle.putInt("error_code", errorCode);
            bundle.putString("error_msg", errorMsg);
            return bundle;
        }

        public static Response fromBundle(Bundle bundle) {
            Response response = new Response();
            if (bundle == null) {
                response.errorCode = -1;
                response.errorMsg = "no answer";
                return response;
            }
            response.authCode = bundle.getString("auth_code");
            response.state = bundle.getString("state");
            response.errorCode = bundle.getInt("error_code");
            response.errorMsg = bundle.getString("error_msg");
            return response;
        }
    }
}
