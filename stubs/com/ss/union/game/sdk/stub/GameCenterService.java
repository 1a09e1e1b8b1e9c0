/*
 * Stand-in for the game-centre app (not available here): its Service, whose binder is the
 * project's own UniversalCommandStub with handlers for what the SDK's VBridge sends. Register it
 * for VBridge.ACTION with Robolectric's ShadowApplication.setComponentNameAndServiceForBindServiceForIntent.
 */
package com.ss.union.game.sdk.stub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ss.union.game.sdk.vcenter.ipc.command.CommandCallback;
import com.ss.union.game.sdk.vcenter.ipc.command.CommandHandler;
import com.ss.union.game.sdk.vcenter.ipc.command.CommandProtocol;
import com.ss.union.game.sdk.vcenter.ipc.command.CommandProtocol.Request;
import com.ss.union.game.sdk.vcenter.ipc.command.CommandProtocol.Response;
import com.ss.union.game.sdk.vcenter.ipc.command.UniversalCommandStub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Type 1000 answers the signed-in account's type, id and a fresh authorization code; 1001 (login)
 * and 1003 (bind, switch) answer with the signed-in account, or 20010 with none; 1002 keeps the
 * caller to push account changes to.
 */
public class GameCenterService extends Service {
    /**
     * The account signed in to the game centre, with its "accountType" (none, guest, phone...), or null.
     */
    public static volatile JSONObject account;
    /**
     * The LoginInfo of the last login, bind or switch the game sent.
     */
    public static volatile JSONObject lastLoginInfo;
    private static final List<Object[]> SUBSCRIBERS = new ArrayList<>();

    /**
     * The player signs in to another account in the game-centre app.
     */
    public static void switchAccount(JSONObject newAccount) {
        account = newAccount;
        List<Object[]> subscribers;
        synchronized (SUBSCRIBERS) {
            subscribers = new ArrayList<>(SUBSCRIBERS);
        }
        for (Object[] subscriber : subscribers) {
            try {
                JSONObject event = new JSONObject().put("event", "account_change").put("data", newAccount == null ? new JSONObject() : newAccount);
                ((CommandCallback) subscriber[1]).onResponse(Response.successWithData("", event, (Request) subscriber[0]));
            } catch (Exception ignore) {
            }
        }
    }

    private abstract static class Handler extends CommandHandler {
        private final int type;

        Handler(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public void handleAsync(Request request, Intent intent, CommandCallback callback) {
            callback.onResponse(handle(request, intent));
        }
    }

    private static Response signedIn(Request request) {
        JSONObject current = account;
        lastLoginInfo = request.getParams();
        if (current == null) {
            return Response.failure(20010, "游戏中心未登录", request);
        }
        return Response.successWithData("", current, request);
    }

    @Override
    public IBinder onBind(Intent intent) {
        synchronized (SUBSCRIBERS) {
            SUBSCRIBERS.clear();
        }
        UniversalCommandStub stub = new UniversalCommandStub();
        stub.registerHandler(new Handler(CommandProtocol.HandlerType.HANDLER_1000) {
            @Override
            public Response handle(Request request, Intent intent) {
                JSONObject current = account;
                try {
                    JSONObject data = new JSONObject()
                            .put("accountType", current == null ? "none" : current.optString("accountType"))
                            .put("mmyUid", current == null ? "" : current.optString("galaxy_open_id"))
                            .put("authorizationCode", current == null ? "" : UUID.randomUUID().toString())
                            .put("ext_json", current == null ? "" : current.optString("ext_json"));
                    return Response.successWithData("", data, request);
                } catch (Exception e) {
                    return Response.failure(-1, String.valueOf(e), request);
                }
            }
        });
        stub.registerHandler(new Handler(CommandProtocol.HandlerType.HANDLER_1001) {
            @Override
            public Response handle(Request request, Intent intent) {
                return signedIn(request);
            }
        });
        stub.registerHandler(new Handler(CommandProtocol.HandlerType.HANDLER_1003) {
            @Override
            public Response handle(Request request, Intent intent) {
                switchAccount(account);
                return signedIn(request);
            }
        });
        stub.registerHandler(new Handler(CommandProtocol.HandlerType.HANDLER_1002) {
            @Override
            public Response handle(Request request, Intent intent) {
                return Response.failure(9999, "subscribe needs a callback", request);
            }

            @Override
            public void handleAsync(Request request, Intent intent, CommandCallback callback) {
                synchronized (SUBSCRIBERS) {
                    SUBSCRIBERS.add(new Object[]{request, callback});
                }
            }
        });
        return stub;
    }
}
