package com.ss.union.game.sdk.account.callback;

/**
 * The carrier's pre-authorization: the masked number on success.
 */
public interface IAuthorizeCallBack {
    void onSuccess(String phone, String token);

    /**
     * The carrier gave no answer within the wait. Any later answer is dropped.
     */
    void onTimeout();

    void onFail(String code, String message);
}
