/*
 * Declares the account operations a bridge offers: sending command data with an account, event or
 * user callback, fetching authorization, and asking whether an account is signed in, with each
 * result delivered through a callback.
 */
package com.ss.union.game.sdk.vcenter.bridge;

import com.ss.union.game.sdk.vcenter.account.callback.AuthorizationCallback;
import com.ss.union.game.sdk.vcenter.ipc.callback.AccountCallback;
import com.ss.union.game.sdk.vcenter.ipc.callback.AccountEventCallback;

public interface AccountBridgeApi {

	/**
	 * Receives a single boolean result: whether the game centre holds a signed-in account.
	 */
	public interface LoginStateCallback {
		void onResult(boolean result);
	}

	public void invokeCommand(String data, AccountCallback callback);

	public void invokeWithEvents(String data, AccountEventCallback callback);

	public void invokeWithUserCallback(String data, AccountCallback callback);

	public void fetchAuthorization(AuthorizationCallback authorizationCallback);

	public void queryLoginState(LoginStateCallback callback);
}
