/*
 * Abstract GET request type whose getMethod returns the fixed string "GET".
 */
package com.ss.union.game.sdk.http.request;

public abstract class GetRequest implements RequestMethodProvider<GetRequest> {

    @Override
    public String getMethod() {
        return "GET";
    }
}
