/*
 * Immutable pair of a numeric code and a message, both fixed at construction.
 */
package com.ss.union.game.sdk.common.result;

public class LGSDKResult {
    private final int code;
    private final String message;

    public LGSDKResult(int code, String message) {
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
