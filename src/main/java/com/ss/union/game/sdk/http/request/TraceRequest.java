/*
 * Abstract TRACE request type whose getMethod returns the fixed string "TRACE".
 */
package com.ss.union.game.sdk.http.request;

public abstract class TraceRequest implements RequestMethodProvider<TraceRequest> {

    @Override
    public String getMethod() {
        return "TRACE";
    }

}
