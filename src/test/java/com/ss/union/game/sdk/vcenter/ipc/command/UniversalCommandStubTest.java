/*
 * Exercises UniversalCommandStub through its Binder interface: requests are routed by handler
 * type, over both synchronous queryCmd and the callback-based executeCmdWithCallback. Each reply
 * echoes the request code. A type with no handler yields status 9999, and input that is not JSON
 * yields 10000 with request code -1.
 */
package com.ss.union.game.sdk.vcenter.ipc.command;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ss.union.game.sdk.vcenter.CommandBinder;
import com.ss.union.game.sdk.vcenter.ResponseCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UniversalCommandStubTest {

    /**
     * Registered under the type the requests below send (1000). It returns the request's params as
     * data, with message "echo".
     */
    private static class EchoHandler extends CommandHandler {
        @Override
        public int getType() {
            return CommandProtocol.HandlerType.HANDLER_1000;
        }

        @Override
        public CommandProtocol.Response handle(CommandProtocol.Request request, Intent intent) {
            return CommandProtocol.Response.successWithData("echo", request.getParams(), request);
        }

        @Override
        public void handleAsync(CommandProtocol.Request request, Intent intent, CommandCallback callback) {
            // Answers on the calling thread, so a reply is recorded before executeCmdWithCallback
            // returns and can be checked at once.
            callback.onResponse(handle(request, intent));
        }
    }

    /**
     * Parses each raw reply string back into a Response for the assertions.
     */
    private static class Replies extends ResponseCallback.Stub {
        final List<CommandProtocol.Response> got = new ArrayList<>();

        @Override
        public void onCommand(String result) {
            got.add(CommandProtocol.Response.parse(result));
        }
    }

    /**
     * Builds a serialized request carrying the given code and type, with params {"k":"v"} that the
     * echo handler returns.
     */
    private static String request(int reqCode, int type) throws Exception {
        return new CommandProtocol.Request.RequestBuilder().setRequestCode(reqCode).setType(type)
                .setParams(new JSONObject().put("k", "v")).build().toJsonString();
    }

    @Test
    public void routesByTypeSyncAndAsyncEchoingRequestCode() throws Exception {
        UniversalCommandStub stub = new UniversalCommandStub();
        stub.registerHandler(new EchoHandler());
        // Goes through asInterface, so calls pass through the Binder interface, not straight to
        // the stub's methods.
        CommandBinder binder = CommandBinder.CommandStub.asInterface(stub.asBinder());

        CommandProtocol.Response sync = CommandProtocol.Response.parse(binder.queryCmd(request(5, 1000), null));
        assertEquals(5, sync.getRequestCode());
        assertEquals(0, sync.getStatus());
        assertEquals("v", sync.getData().getString("k"));

        Replies replies = new Replies();
        binder.executeCmdWithCallback(request(6, 1000), null, replies);
        assertEquals(1, replies.got.size());
        assertEquals(6, replies.got.get(0).getRequestCode());
        assertEquals("echo", replies.got.get(0).getMessage());
    }

    @Test
    public void unknownTypeAndBadJsonGetErrorStatuses() throws Exception {
        UniversalCommandStub stub = new UniversalCommandStub();
        CommandBinder binder = CommandBinder.CommandStub.asInterface(stub.asBinder());

        // No handler is registered on this stub, so type 1003 is unknown, yet the request code 7
        // is still echoed.
        CommandProtocol.Response unknown = CommandProtocol.Response.parse(binder.queryCmd(request(7, 1003), null));
        assertEquals(9999, unknown.getStatus());
        assertEquals(7, unknown.getRequestCode());

        CommandProtocol.Response bad = CommandProtocol.Response.parse(binder.queryCmd("not json", null));
        assertEquals(10000, bad.getStatus());
        // The request code cannot be read from unparseable input, so the reply uses -1.
        assertEquals(-1, bad.getRequestCode());

        Replies replies = new Replies();
        // The callback path reports the same two error statuses, in the order the calls were made.
        binder.executeCmdWithCallback(request(8, 1002), null, replies);
        binder.executeCmdWithCallback("{", null, replies);
        assertEquals(9999, replies.got.get(0).getStatus());
        assertEquals(8, replies.got.get(0).getRequestCode());
        assertEquals(10000, replies.got.get(1).getStatus());
        assertEquals(-1, replies.got.get(1).getRequestCode());
    }
}
