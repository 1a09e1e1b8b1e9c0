/*
 * Abstract HEAD request type whose getMethod returns the fixed string "HEAD".
 */
package com.ss.union.game.sdk.http.request;

public abstract class HeadRequest implements RequestMethodProvider<HeadRequest> {

    @Override
    public String getMethod() {
        return "HEAD";
    }
}
