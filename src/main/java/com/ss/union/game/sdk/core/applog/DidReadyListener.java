/*
 * Receives the device id and install id once the device id exists.
 */
package com.ss.union.game.sdk.core.applog;

public interface DidReadyListener {
    void onDidReady(String did, String iid);
}
