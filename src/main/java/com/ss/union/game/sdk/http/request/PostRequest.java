/*
 * Abstract POST request that takes the multipart body methods; getMethod returns "POST".
 */
package com.ss.union.game.sdk.http.request;

public abstract class PostRequest implements MultipartRequestBuilder<PostRequest> {

    @Override
    public String getMethod() {
        return "POST";
    }

}
