package com.ss.union.game.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's part: start the SDK with the game's settings, then ask it to log the player in, and
 * print what the SDK reports.
 */
public class ExampleActivity extends Activity {
    /**
     * Static because Robolectric constructs the activity. It must be set before the activity is
     * built, since onCreate reads it.
     */
    public static JSONObject settings;
    /**
     * Lets a test wait for the first report.
     */
    public final List<String> reported = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VGameCore.init(getApplication(), settings);
        // Registered before loginNormal is posted, so that login's outcome reaches this callback.
        LGAccountManager.getAccountService().setGlobalLoginCallback(new LGGlobalLoginCallback() {
            @Override
            public void onSuccess(User user, int loginMethod) {
                report("login success: open_id=" + user.open_id + " login_type=" + user.login_type + " method=" + loginMethod);
            }

            @Override
            public void onFail(LGSDKResult result, int loginMethod) {
                report("login failed: code=" + result.getCode() + " message=" + result.getMessage() + " method=" + loginMethod);
            }
        });
        // Logs in once the SDK has finished starting (its sign-in parts start when the device id is ready).
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                LGAccountManager.getAccountService().loginNormal(ExampleActivity.this);
            }
        });
    }

    private void report(String line) {
        reported.add(line);
        System.out.println("[example] " + line);
    }
}
