/*
 * Starts an authorization request through TikTokOpenApiFactory and keeps the caller's listener in
 * a shared singleton. authorize stores the listener and reports an error right away when the
 * network is unavailable. Otherwise it sends a request for the user_info scope, naming
 * TikTokLoginEntryActivity as the local entry. The listener stays in place until clearListener is
 * called, and getListener returns it until then.
 */
package com.ss.union.game.sdk.account.tiktok;

import android.content.Context;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.ss.union.game.sdk.account.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.base.util.NetworkUtils;

public class TikTokAuthorizer {

    private static TikTokAuthorizer instance;
    private AuthorizeListener listener;

    private TikTokAuthorizer() {
    }

    public static TikTokAuthorizer getInstance() {
        if (instance == null) {
            synchronized (TikTokAuthorizer.class) {
                if (instance == null) {
                    instance = new TikTokAuthorizer();
                }
            }
        }
        return instance;
    }

    public void authorize(Context context, AuthorizeListener listener) {
        // The listener is stored before the network check, so it stays set even when authorize
        // fails immediately. It must be non-null, because onError is called on it directly.
        this.listener = listener;
        if (!NetworkUtils.isNetworkAvailable()) {
            listener.onError(10002, "网络异常，请保持网络连接畅通，再重新操作");
            return;
        }
        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info";
        request.state = "ww";
        request.callerLocalEntry = TikTokLoginEntryActivity.class.getName();
        TikTokOpenApiFactory.create(context, 1).authorize(request);
    }

    public void clearListener() {
        listener = null;
    }

    public AuthorizeListener getListener() {
        return listener;
    }

    public interface AuthorizeListener {

        void onSuccess(String authCode);

        void onError(int errorCode, String errorMsg);
    }
}
