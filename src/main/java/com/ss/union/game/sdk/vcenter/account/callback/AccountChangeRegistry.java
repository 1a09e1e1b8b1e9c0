/*
 * Keeps the game's account-change listeners and is told of each switch, with clickInGame marking
 * switches the game itself started.
 */
package com.ss.union.game.sdk.vcenter.account.callback;

public interface AccountChangeRegistry {
    void setDefaultListener(IGameCenterAccountChangeListener listener);

    void addListener(IGameCenterAccountChangeListener listener);

    void removeListener(IGameCenterAccountChangeListener listener);

    void onAccountSwitch(boolean clickInGame);

    void reset();
}
