package com.ss.union.game.sdk.core.base.account.model;

/**
 * The account kept on the device, so that a restarted game can sign in silently.
 */
public class LocalAccount {
    public User user;
    /**
     * When false, AccountManager.getLocalAccount treats the stored account as absent.
     */
    public boolean loggedIn;

    public LocalAccount(User user, boolean loggedIn) {
        this.user = user;
        this.loggedIn = loggedIn;
    }
}
