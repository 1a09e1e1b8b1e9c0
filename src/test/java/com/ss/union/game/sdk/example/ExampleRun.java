package com.ss.union.game.sdk.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ss.union.game.sdk.SdkTestBase;
import com.ss.union.game.sdk.stub.GameCenterService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the example under Robolectric, with the sign-in backend stand-in started first:
 * mvn -B test -Dtest=ExampleRun [-Dexample.mode=silent|pop] [-Dexample.bridge=true]. In pop mode
 * this device's SIM number is 13812345678 and the player taps the one-key button; with the bridge,
 * the game-centre stand-in answers with its signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun extends SdkTestBase {

    @Test
    public void example() throws Exception {
        // Defaults to silent. Boolean.getBoolean is true only when the property equals "true".
        String mode = System.getProperty("example.mode", "silent");
        boolean bridge = Boolean.getBoolean("example.bridge");
        // Set before the activity is built, because its onCreate passes these settings to init.
        ExampleActivity.settings = settings(mode).put("bridge_enabled", bridge).put("bridge_package", "com.example.gamecenter");
        if (bridge) {
            registerGameCenter();
            // The account GameCenterService answers with when the bridge is on.
            GameCenterService.account = new JSONObject().put("accountType", "phone").put("open_id", "gc-player")
                    .put("token", "gc-token").put("login_type", "phone");
        }
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM number lets pop mode offer the one-key box.
        shadowOf(telephony).setLine1Number("13812345678");
        final ExampleActivity game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        idle();
        // With the bridge on, sign-in completes without a tap.
        if ("pop".equals(mode) && !bridge) {
            System.out.println("[example] one-key box shows " + ((android.widget.TextView) view("lg_one_key_phone")).getText() + "; the player taps it");
            click("lg_one_key_login");
        }
        await(() -> !game.reported.isEmpty());
        // The first report must be a success, not just any report.
        assertTrue(game.reported.get(0).startsWith("login success"));
    }
}
