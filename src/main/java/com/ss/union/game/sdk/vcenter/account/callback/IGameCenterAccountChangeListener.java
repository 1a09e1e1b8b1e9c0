package com.ss.union.game.sdk.vcenter.account.callback;

/**
 * Told when the game centre's account changed outside the game.
 */
public interface IGameCenterAccountChangeListener {
    /**
     * Carries no details of the new account.
     */
    void onAccountChange();
}
