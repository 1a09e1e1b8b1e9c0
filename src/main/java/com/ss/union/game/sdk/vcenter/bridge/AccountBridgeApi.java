package com.ss.union.game.sdk.vcenter.bridge;

import com.ss.union.game.sdk.vcenter.account.callback.AuthorizationCallback;
import com.ss.union.game.sdk.vcenter.bridge.callback.AccountCallback;
import com.ss.union.game.sdk.vcenter.bridge.callback.AccountEventCallback;

/**
 * Account operations over the bridge; each request reports through the callback passed with it.
 */
public interface AccountBridgeApi {

	/**
	 * Receives a single boolean result for a logout.
	 */
	public interface LoginStateCallback {
		void onResult(boolean result);
	}

	public void requestAuth(String data, AccountCallback callback);

	public void requestAuthWithResult(String data, AccountEventCallback callback);

	public void revokeAuth(String data, AccountCallback callback);

	public void setLoginCallback(AuthorizationCallback authorizationCallback);

	public void setLogoutCallback(LoginStateCallback callback);
}
