/*
 * Pairs a sign-in result code with the Chinese message shown for it; the one constant reports an
 * account switch asked for while nobody is signed in.
 */
package com.ss.union.game.sdk.account.result;

public enum LoginResultCode {
    UN_LOGIN(-4003, "当前未登录，无法切换帐号");

    private final int code;
    private final String message;

    LoginResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
