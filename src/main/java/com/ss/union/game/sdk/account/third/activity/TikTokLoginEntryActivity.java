package com.ss.union.game.sdk.account.third.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.ss.union.game.sdk.account.tiktok.TikTokAuthorizer;

/**
 * Where the Douyin app returns its authorization: the auth code or the error goes to the pending
 * listener, which is then cleared.
 */
public class TikTokLoginEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Authorization.Response response = Authorization.Response.fromBundle(getIntent().getExtras());
        // With no pending listener the answer is dropped, and the activity only closes.
        TikTokAuthorizer.AuthorizeListener listener = TikTokAuthorizer.getInstance().getListener();
        if (listener != null) {
            if (response.isSuccess()) {
                listener.onSuccess(response.authCode);
            } else {
                listener.onError(response.errorCode, response.errorMsg);
            }
            // Cleared after the call, so a later return cannot reach the same listener a second
            // time.
            TikTokAuthorizer.getInstance().clearListener();
        }
        // Finishes in every case, so this screen never stays over the game.
        finish();
    }
}
