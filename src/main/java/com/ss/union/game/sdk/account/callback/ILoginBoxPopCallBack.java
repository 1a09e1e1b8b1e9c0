package com.ss.union.game.sdk.account.callback;

/**
 * Told just before a login box shows.
 */
public interface ILoginBoxPopCallBack {
    /**
     * The method returns nothing, so a listener cannot stop the box from showing.
     */
    void onPreparePop();
}
