package com.ss.union.game.sdk.vcenter;

import android.os.RemoteException;

public final class BridgeCallbacks {

    /**
     * The game centre's answer to a query, on the main thread.
     */
    public interface StringCallback {
        /**
         * May throw RemoteException; VBridge catches it and prints it.
         */
        void onResult(String result) throws RemoteException;
    }
}
