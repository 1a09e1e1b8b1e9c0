/*
 * Receives the authorization info in a single onResult call.
 */
package com.ss.union.game.sdk.vcenter.account.callback;

import com.ss.union.game.sdk.vcenter.ipc.command.AuthorizationInfo;

public interface AuthorizationCallback {
    void onResult(AuthorizationInfo info);
}
