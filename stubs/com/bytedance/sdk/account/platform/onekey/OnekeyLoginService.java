/*
 * Stand-in for the sign-in SDK's carrier one-key part (no carrier can be reached here). It answers
 * from this device's SIM number (TelephonyManager's line 1 number); without one it fails, as a
 * device without a SIM does. Each token it hands out stands for that number once.
 */
package com.bytedance.sdk.account.platform.onekey;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OnekeyLoginService {
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final OnekeyLoginConfig config;

    public interface Callback {
        void onSuccess(String maskedPhone, String carrier, String token);

        void onError(String code, String message);
    }

    OnekeyLoginService(Context context, OnekeyLoginConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public static OnekeyLoginService from(OnekeyLoginServiceIniter initer, Context context) {
        return initer.create(context);
    }

    /**
     * The phone number a token stands for, once; null for an unknown or used token.
     */
    public static String exchange(String token) {
        return token == null ? null : TOKENS.remove(token);
    }

    /**
     * Pre-authorization: the masked number and the carrier, without a token.
     */
    public void getPhoneInfo(Callback callback) {
        answer(callback, false);
    }

    public void getToken(Callback callback) {
        answer(callback, true);
    }

    private void answer(final Callback callback, boolean withToken) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String number = telephony == null ? null : telephony.getLine1Number();
        if (TextUtils.isEmpty(number) || number.length() < 7) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("-1", "no SIM number");
                }
            });
            return;
        }
        final String token = withToken ? UUID.randomUUID().toString() : null;
        if (token != null) {
            TOKENS.put(token, number);
        }
        final String masked = number.substring(0, 3) + "****" + number.substring(number.length() - 4);
        final String carrier = telephony.getSimOperatorName();
        try {
            config.monitor.onEvent(withToken ? "one_key_token" : "one_key_phone_info", new JSONObject().put("carrier", carrier));
        } catch (Exception ignore) {
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(masked, carrier, token);
            }
        });
    }
}
