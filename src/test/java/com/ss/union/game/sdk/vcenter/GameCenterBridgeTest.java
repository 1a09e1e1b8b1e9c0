/*
 * Robolectric tests for the account service when it is bridged to a game center: login, account
 * switch and token login are sent through it. The test base's GameCenterService holds the account
 * the game center hands back, and records the last login info the game sent. Setup runs in a fixed
 * order: register the game center, seed its account, clear the recorded info, start the SDK with
 * the bridge enabled, then wait for the connection. Some steps swap VBridge's private remote field
 * by reflection to simulate a bad reply or a missing binder. Those steps put the saved value back,
 * or run last.
 */
package com.ss.union.game.sdk.vcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.SdkTestBase;
import com.ss.union.game.sdk.account.request.AccountRequests;
import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.gamecore.service.account.AccountManager;
import com.ss.union.game.sdk.stub.GameCenterService;
import com.ss.union.game.sdk.vcenter.account.callback.AuthorizationCallback;
import com.ss.union.game.sdk.vcenter.account.callback.IGameCenterAccountChangeListener;
import com.ss.union.game.sdk.vcenter.bridge.AccountBridgeApi;
import com.ss.union.game.sdk.vcenter.bridge.AccountChangeManager;
import com.ss.union.game.sdk.vcenter.ipc.account.AccountIpcClient;
import com.ss.union.game.sdk.vcenter.ipc.callback.AccountCallback;
import com.ss.union.game.sdk.vcenter.ipc.command.AuthorizationInfo;
import com.ss.union.game.sdk.vcenter.ipc.command.UniversalCommandStub;
import com.ss.union.game.sdk.vcenter.status.LoginStatus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCenterBridgeTest extends SdkTestBase {
    /**
     * Collects strings from login-state and authorization callbacks. JUnit creates a fresh test
     * instance per method, so the list starts empty in each test.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void bindGameCenter() throws Exception {
        registerGameCenter();
        GameCenterService.account = account("phone");
        // Cleared so a test can tell whether a call reached the game center; the token-login test
        // expects it still null afterwards.
        GameCenterService.lastLoginInfo = null;
        start(settings("pop").put("bridge_enabled", true).put("bridge_package", "com.example.gamecenter"));
        // Every test assumes the bridge is connected before its first call.
        await(() -> VBridge.getInstance().isConnected());
    }

    /**
     * Each field is built from the type, e.g. "phone" gives open_id "o-phone" and galaxy_open_id
     * "g-phone". ext_json is a string that holds JSON, and is compared verbatim later.
     */
    private static JSONObject account(String type) throws Exception {
        return new JSONObject().put("accountType", type).put("open_id", "o-" + type).put("token", "t-" + type)
                .put("login_type", type).put("galaxy_open_id", "g-" + type).put("ext_json", "{\"v\":1}");
    }

    private AccountBridgeApi.LoginStateCallback state() {
        return result -> got.add("state:" + result);
    }

    @Test
    public void loginBindAndSwitchBoxesGoThroughTheGameCenter() throws Exception {
        assertTrue(LoginStatus.getInstance().isAvailable());
        LGAccountManager.getAccountService().loginNormal(activity);
        awaitResults(1);
        assertEquals("success:phone:1", results.get(0));
        // The login info the game sent: its own package name, is_login false because no user is
        // signed in yet, the guest button shown, and a non-empty did.
        JSONObject info = GameCenterService.lastLoginInfo;
        assertEquals(activity.getPackageName(), info.getString("pn"));
        assertFalse(info.getBoolean("is_login"));
        assertTrue(info.getBoolean("show_guest_btn"));
        assertFalse(info.getString("did").isEmpty());

        // With no account left in the game center, the switch fails and reports "fail:20010:3".
        // The info sent still carries galaxy_open_id and ext_json from the account signed in
        // first.
        GameCenterService.account = null;
        nextCall();
        LGAccountManager.getAccountService().switchAccount(activity);
        awaitResults(2);
        assertEquals("fail:20010:3", results.get(1));
        assertEquals("g-phone", GameCenterService.lastLoginInfo.getString("galaxy_open_id"));
        assertEquals("{\"v\":1}", GameCenterService.lastLoginInfo.getString("ext_json"));
    }

    @Test
    public void tokenLoginIsInterceptedOnlyWhenTheGameCenterHoldsAnAccount() throws Exception {
        // A visitor login sets a current user, so the loginNormal calls below are token logins.
        AccountRequests.visitorLogin(new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                AccountManager.setCurrentUser(user);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        await(() -> AccountManager.isLoggedIn());
        // With a guest account in the game center, the game stays signed in as guest and sends no
        // login info.
        GameCenterService.account = account("guest");
        LGAccountManager.getAccountService().loginNormal(activity);
        awaitResults(1);
        assertEquals("success:guest:1", results.get(0));
        assertEquals(null, GameCenterService.lastLoginInfo);

        // Keeps the real remote so it can be put back before the phone case; otherwise later steps
        // would talk to the busy stub.
        Field remote = VBridge.class.getDeclaredField("remote");
        remote.setAccessible(true);
        Object gameCenter = remote.get(VBridge.getInstance());
        // A reply that is not JSON still leaves the token login succeeding as guest rather than
        // failing.
        remote.set(VBridge.getInstance(), new UniversalCommandStub() {
            @Override
            public String queryCmd(String cmd, Intent intent) {
                return "<html>busy</html>";
            }
        });
        nextCall();
        LGAccountManager.getAccountService().loginNormal(activity);
        awaitResults(2);
        assertEquals("success:guest:1", results.get(1));
        remote.set(VBridge.getInstance(), gameCenter);

        // Once the game center holds a phone account, the token login switches to it, and is_login
        // is true because the visitor user was current.
        GameCenterService.account = account("phone");
        nextCall();
        LGAccountManager.getAccountService().loginNormal(activity);
        awaitResults(3);
        assertEquals("success:phone:1", results.get(2));
        assertTrue(GameCenterService.lastLoginInfo.getBoolean("is_login"));

        AccountIpcClient client = AccountIpcClient.getInstance();
        // A phone account should report state true and the "none" account state false. The final
        // check uses contains, so it does not rely on callback order.
        client.queryLoginState(state());
        await(() -> got.size() == 1);
        GameCenterService.account = account("none");
        client.queryLoginState(state());
        await(() -> got.size() == 2);
        GameCenterService.account = account("phone");
        client.fetchAuthorization(new AuthorizationCallback() {
            @Override
            public void onResult(AuthorizationInfo auth) {
                // The expected "g-phone:true:..." shows the uid comes from galaxy_open_id, with a
                // non-empty authorization code and ext_json passed through.
                got.add(auth.getMmyUid() + ":" + !auth.getAuthorizationCode().isEmpty() + ":" + auth.getExtJson());
            }
        });
        await(() -> got.size() == 3);
        assertTrue(got.contains("state:true") && got.contains("state:false") && got.contains("g-phone:true:{\"v\":1}"));

        // With no remote, the bridge reports unavailable. invokeCommand then fails with code 10001
        // and its binder-not-found message, and the state query answers false instead of erroring.
        // The sublist check expects exactly this order.
        remote.set(VBridge.getInstance(), null);
        assertFalse(LoginStatus.getInstance().isAvailable());
        client.invokeCommand("{}", new AccountCallback() {
            @Override
            public void onSuccess(int requestCode, User user) {
                got.add("success");
            }

            @Override
            public void onError(int requestCode, int requestType, String errMsg, String modifyPwdUrl) {
                got.add("error:" + requestType + ":" + errMsg);
            }
        });
        client.queryLoginState(state());
        await(() -> got.size() == 5);
        assertEquals("[error:10001:找不到对应的IPC Binder, state:false]", got.subList(3, 5).toString());
    }

    @Test
    public void aSwitchMadeInTheGameCenterSignsTheGameInAgain() throws Exception {
        final List<String> changes = new ArrayList<>();
        IGameCenterAccountChangeListener listener = () -> changes.add("changed");
        // AccountChangeManager is a shared singleton, so the listener is removed in finally to
        // keep it from firing in other tests.
        AccountChangeManager.getInstance().addListener(listener);
        try {
            LGAccountManager.getAccountService().loginNormal(activity);
            awaitResults(1);
            nextCall();
            // A switch made inside the game center gives no notice while the app sits idle. The
            // game re-signs in as douyin only when another activity is set up, and the listener
            // fires once.
            GameCenterService.switchAccount(account("douyin"));
            idle();
            assertTrue(changes.isEmpty());
            Robolectric.buildActivity(Activity.class).setup();
            awaitResults(2);
            assertEquals("success:douyin:1", results.get(1));
            assertEquals("[changed]", changes.toString());

            // After a switch the game itself starts, a later activity setup raises no second
            // change notice.
            nextCall();
            LGAccountManager.getAccountService().switchAccount(activity);
            awaitResults(3);
            assertEquals("success:douyin:3", results.get(2));
            Robolectric.buildActivity(Activity.class).setup();
            idle();
            assertEquals("[changed]", changes.toString());
        } finally {
            AccountChangeManager.getInstance().removeListener(listener);
        }
    }
}
