package com.ss.union.game.sdk.internal.service.auth.douyin;

import android.content.Context;

import com.ss.union.game.sdk.account.request.AccountRequests;
import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.account.tiktok.TikTokAuthorizer;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Douyin sign-in: the Douyin app's auth code, exchanged with the backend for a user. Also holds the
 * login types the backend writes into User.login_type.
 */
public class DouyinAuth {
    /**
     * The settings pushed to the sign-in SDK at start.
     */
    public static String accountSettings = "{\"douyin_auth_enabled\":true}";

    public enum LoginType {
        GUEST("guest"), PHONE("phone"), CLOUD_PHONE("cloud_phone"), DOUYIN("douyin");

        private final String value;

        LoginType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public interface DouyinAuthListener {
        /**
         * These are the same enum values, also reachable through the listener type.
         */
        LoginType LOGIN_TYPE_GUEST = LoginType.GUEST;
        LoginType LOGIN_TYPE_PHONE = LoginType.PHONE;
        LoginType LOGIN_TYPE_CLOUD_PHONE = LoginType.CLOUD_PHONE;
        LoginType LOGIN_TYPE_DOUYIN = LoginType.DOUYIN;

        void onSuccess(User user);

        void onFail(int code, String message);
    }

    /**
     * With bind, the Douyin account is bound to the current visitor instead of signing in anew.
     */
    public static void login(Context context, final boolean bind, final DouyinAuthListener listener) {
        // The exchange has two steps: the Douyin app gives an auth code, and then the backend
        // trades it for a user. A failure in either step reaches listener.onFail with that step's
        // own code and message, so authorizer codes and backend codes share one callback.
        TikTokAuthorizer.getInstance().authorize(context, new TikTokAuthorizer.AuthorizeListener() {
            @Override
            public void onSuccess(String authCode) {
                AccountRequests.douyinLogin(authCode, bind, new LoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        listener.onSuccess(user);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        listener.onFail(code, msg);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                listener.onFail(errorCode, errorMsg);
            }
        });
    }
}
