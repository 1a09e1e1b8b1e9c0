/*
 * Client for the account backend. Every public call goes through post, which adds app_id and did
 * to a form POST and turns the JSON envelope into a Reply; each call then adapts that Reply to its
 * own callback. Sign-in calls turn the data into a User through userReply. Close, unbind and
 * nickname calls also update AccountManager's state once the backend succeeds. Calls that need the
 * session read AccountManager.getToken at the moment they are invoked.
 */
package com.ss.union.game.sdk.account.request;

import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.base.http.HttpClient;
import com.ss.union.game.sdk.common.callback.IFailCallback;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.gamecore.service.account.AccountManager;
import com.ss.union.game.sdk.gamecore.service.config.AppConfig;
import com.ss.union.game.sdk.gamecore.service.net.HostConfig;
import com.ss.union.game.sdk.http.request.PostRequest;
import com.ss.union.game.sdk.http.request.RequestCallback;

import org.json.JSONObject;

/**
 * The sign-in backend's calls: a form POST to {host}/account/{op}, answered with
 * {"code":0,"message":...,"data":{...}}. A non-zero code and its message reach the callback as they
 * are; a failed request reaches it with the HTTP layer's own code (10002 to 10007), never 10000 or
 * 10001, which the backend uses for an invalid token. Every callback runs on the main thread.
 */
public class AccountRequests {

    /**
     * Internal result type: data is the envelope's data object and is never null on success.
     */
    interface Reply extends IFailCallback {
        void onSuccess(JSONObject data);
    }

    private static void post(String op, String[] params, final Reply reply) {
        PostRequest request = HttpClient.post(HostConfig.getHost() + "/account/" + op)
                .addField("app_id", AppConfig.getAppId())
                .addField("did", AppLogManager.getInstance().getDid());
        // params is a flat key, value, key, value array. A pair whose value is null is left out,
        // and a trailing key without a value is ignored. Example: {"carrier_token", t,
        // "bind_token", null} sends only carrier_token.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                request.addField(params[i], params[i + 1]);
            }
        }
        request.requestJson(new RequestCallback<JSONObject, PostRequest>() {
            @Override
            public void onSuccess(PostRequest request, ResponseResult<JSONObject, PostRequest> result) {
                JSONObject body = result.getData();
                // A missing code reads as -1 and is handled as a failure with the body's message,
                // which is empty if absent.
                int code = body.optInt("code", -1);
                if (code == 0) {
                    JSONObject data = body.optJSONObject("data");
                    // A missing data object becomes an empty one, so the callers' opt lookups
                    // return defaults instead of failing.
                    reply.onSuccess(data == null ? new JSONObject() : data);
                } else {
                    reply.onFail(code, body.optString("message"));
                }
            }

            @Override
            public void onFailure(PostRequest request, ResponseResult<JSONObject, PostRequest> result) {
                // Transport failures pass the HTTP layer's code and message through unchanged.
                reply.onFail(result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * Adapter for sign-in calls: the data becomes a User through User.fromJson, and failures pass
     * through unchanged.
     */
    private static Reply userReply(final LoginCallback callback) {
        return new Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(User.fromJson(data));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        };
    }

    /**
     * With bind, the sign-in is bound to the current visitor, who keeps the same account.
     */
    private static String bindToken(boolean bind) {
        // Without bind this is null, so post drops the bind_token field entirely.
        return bind ? AccountManager.getToken() : null;
    }

    public static void visitorLogin(LoginCallback callback) {
        // Sends no extra fields; only app_id and did go with the request.
        post("visitor_login", new String[0], userReply(callback));
    }

    public static void tokenLogin(String token, LoginCallback callback) {
        post("token_login", new String[]{"token", token}, userReply(callback));
    }

    /**
     * status: 1 when the number already has an account, else 0.
     */
    public static void sendSmsCode(String mobile, String areaCode, final SmsCodeCallback callback) {
        post("send_code", new String[]{"mobile", mobile, "area_code", areaCode}, new Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                // A missing status reads as 0.
                callback.onSuccess(data.optInt("status"));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    public interface SmsCodeCallback extends IFailCallback {
        void onSuccess(int status);
    }

    /**
     * The entered code is sent along with the number, and bind_token is added only when bind is
     * true.
     */
    public static void smsLogin(String mobile, String areaCode, String code, boolean bind, LoginCallback callback) {
        post("sms_login", new String[]{"mobile", mobile, "area_code", areaCode, "code", code, "bind_token", bindToken(bind)}, userReply(callback));
    }

    public static void carrierLogin(String carrierToken, boolean bind, LoginCallback callback) {
        post("onekey_login", new String[]{"carrier_token", carrierToken, "bind_token", bindToken(bind)}, userReply(callback));
    }

    public static void douyinLogin(String authCode, boolean bind, LoginCallback callback) {
        post("douyin_login", new String[]{"auth_code", authCode, "bind_token", bindToken(bind)}, userReply(callback));
    }

    public static void closeAccount(final ICloseAccountCallback callback) {
        post("close", new String[]{"token", AccountManager.getToken()}, new Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                // Local logout happens only after the backend confirms; on failure the session
                // stays. A null callback is allowed.
                AccountManager.logout();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    public static void queryAccountInfo(final IQueryAccountInfoCallback callback) {
        // The returned User goes to the callback but is not stored in AccountManager.
        post("query", new String[]{"token", AccountManager.getToken()}, new Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                if (callback != null) {
                    callback.onSuccess(User.fromJson(data));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Unbinds the phone: the account becomes a visitor again.
     */
    public static void unbind(final IUnbindAccountCallback callback) {
        post("unbind", new String[]{"token", AccountManager.getToken()}, new Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                // The User returned by the backend replaces the current one.
                AccountManager.setCurrentUser(User.fromJson(data));
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    public static void updateNickName(final String nickName, final INickNameUpdate callback) {
        post("nickname", new String[]{"token", AccountManager.getToken(), "nickname", nickName}, new Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                // The cached user, if there is one, gets the new name locally rather than being
                // fetched again. The callback is called without a null check, so it must not be
                // null.
                User user = AccountManager.getCurrentUser();
                if (user != null) {
                    user.nickname = nickName;
                    AccountManager.setCurrentUser(user);
                }
                callback.onSuccess(nickName);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    public static void verifyRealName(String name, String idNumber, final LGRealNameCallback callback) {
        post("real_name", new String[]{"token", AccountManager.getToken(), "name", name, "id_number", idNumber}, new Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                // Success always passes true as the first value, and is_adult reads as false when
                // the backend omits it.
                callback.onSuccess(true, data.optBoolean("is_adult"));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
