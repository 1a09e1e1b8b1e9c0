/*
 * Stand-in for the Douyin open SDK (the Douyin app cannot be had here). It answers an authorization
 * request as the Douyin app would: by opening the caller's entry Activity with a fresh auth code
 * for the Douyin account signed in on this device, or with an error when init was not done.
 */
package com.bytedance.sdk.open.aweme;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TikTokOpenApiFactory {
    /**
     * The Douyin account signed in on this device.
     */
    public static volatile String deviceAccount = "douyin_" + UUID.randomUUID().toString().substring(0, 8);
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static volatile TikTokOpenConfig config;

    public interface TikTokOpenApi {
        boolean authorize(Authorization.Request request);
    }

    public static boolean init(TikTokOpenConfig openConfig) {
        config = openConfig;
        return true;
    }

    /**
     * The Douyin account an auth code was issued for, once; null for an unknown or used code.
     */
    public static String exchange(String authCode) {
        return authCode == null ? null : CODES.remove(authCode);
    }

    public static TikTokOpenApi create(final Context context, int type) {
        return new TikTokOpenApi() {
            @Override
            public boolean authorize(Authorization.Request request) {
                Authorization.Response response = new Authorization.Response();
                response.state = request.state;
                if (config == null || TextUtils.isEmpty(config.clientKey)) {
                    response.errorCode = -1;
                    response.errorMsg = "client key not set";
                } else {
                    response.authCode = UUID.randomUUID().toString();
                    CODES.put(response.authCode, deviceAccount);
                }
                Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(), request.callerLocalEntry))
                        .putExtras(response.toBundle());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        };
    }
}
