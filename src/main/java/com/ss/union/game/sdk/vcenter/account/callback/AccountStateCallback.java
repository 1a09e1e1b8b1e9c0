/*
 * Receives login and logout notifications, each carrying a UserEvent.
 */
package com.ss.union.game.sdk.vcenter.account.callback;

import com.ss.union.game.sdk.vcenter.UserEvent;

public interface AccountStateCallback {
    void onAccountLogin(UserEvent result);

    void onAccountLogout(UserEvent result);
}
