/*
 * Base for the Robolectric account tests. startBackend runs before each test: it starts a local
 * sign-in server, clears static SDK state left by earlier tests and records every global login
 * result into results. A test then builds settings that point at that server, calls start, and
 * drives the SDK's dialogs through view, type and click, which wait until the dialog shows. await
 * is the one waiting primitive: it alternates running the main looper with short sleeps, so work
 * posted from background threads gets a chance to land.
 */
package com.ss.union.game.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.account.impl.AccountServiceImpl;
import com.ss.union.game.sdk.base.util.ResourceUtils;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.gamecore.service.account.AccountManager;
import com.ss.union.game.sdk.stub.GameCenterService;
import com.ss.union.game.sdk.stub.SignInServer;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.game.sdk.vcenter.VBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The game's side for the account tests: a sign-in backend of its own, an Activity, the global
 * login callback recorded as "success:{login_type}:{method}" or "fail:{code}:{method}".
 */
public abstract class SdkTestBase {
    protected SignInServer server;
    protected Activity activity;
    protected final List<String> results = new ArrayList<>();
    protected User lastUser;

    @Before
    public void startBackend() throws Exception {
        server = SignInServer.start();
        // Static fields survive between tests in one JVM; without this reset, a previous test's
        // init or signed-in user would leak in.
        setStatic(VGameCore.class, "initSuccess", false);
        setStatic(AccountManager.class, "currentUser", null);
        // Clears the call-frequency timestamp so the first call of a test is not refused.
        nextCall();
        AccountServiceImpl.getInstance().setGlobalLoginCallback(new LGGlobalLoginCallback() {
            @Override
            public void onSuccess(User user, int loginMethod) {
                lastUser = user;
                results.add("success:" + user.login_type + ":" + loginMethod);
            }

            @Override
            public void onFail(LGSDKResult result, int loginMethod) {
                results.add("fail:" + result.getCode() + ":" + loginMethod);
            }
        });
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected JSONObject settings(String loginMode) throws Exception {
        // host points the SDK at this test's server, and each test chooses its login_mode.
        return new JSONObject().put("app_id", "10001").put("douyin_client_key", "dy-key").put("host", server.url())
                .put("login_mode", loginMode);
    }

    /**
     * The game's start: the SDK, then the game's Activity.
     */
    protected void start(JSONObject settings) throws Exception {
        VGameCore.init(RuntimeEnvironment.getApplication(), settings);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs the main-thread work queued by init and by the activity setup.
        idle();
    }

    /**
     * Makes the game-centre stand-in the app the bridge binds to.
     */
    protected static void registerGameCenter() {
        // Robolectric answers a bindService for the bridge intent with the game-centre service's
        // binder. The bridge_package setting must name the same package for connect to reach it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(VBridge.ACTION).setPackage("com.example.gamecenter"),
                new ComponentName("com.example.gamecenter", "GameCenter"),
                Robolectric.setupService(GameCenterService.class).onBind(null));
    }

    /**
     * The frequency guard counts real time; a test's next call is made as if a second had passed.
     */
    protected static void nextCall() throws Exception {
        Field field = AccountServiceImpl.class.getDeclaredField("lastCallTime");
        field.setAccessible(true);
        // Zero makes the guard see the last call as long past.
        field.setLong(AccountServiceImpl.getInstance(), 0);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void await(Callable<Boolean> condition) throws Exception {
        // Allows at most 300 rounds of idle plus a 20 ms sleep, about six seconds, before the
        // final assert fails with "timed out".
        for (int i = 0; i < 300 && !condition.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    protected void awaitResults(final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() >= count;
            }
        });
    }

    /**
     * A view of the SDK's dialog on top, found by its id name, once it shows.
     */
    protected static View view(final String idName) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(idName) != null;
            }
        });
        return find(idName);
    }

    private static View find(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks only in the most recent dialog, and only while it shows; the id name is resolved
        // to a resource id first.
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), ResourceUtils.getId(idName));
    }

    private static View find(View view, int id) {
        // Searches depth-first, and skips a matching view that is not shown, so hidden copies are
        // never returned.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void click(String idName) throws Exception {
        view(idName).performClick();
        // Idles so the click's main-thread effects happen before the test goes on.
        idle();
    }

    protected static void type(String idName, String text) throws Exception {
        ((TextView) view(idName)).setText(text);
        idle();
    }
}
