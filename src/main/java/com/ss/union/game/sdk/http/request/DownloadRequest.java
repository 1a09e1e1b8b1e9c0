/*
 * Abstract request that saves a response to a File: getMethod returns "DOWNLOAD", download(File)
 * yields a ResponseResult directly, and downloadAsync reports through a RequestCallback.
 */
package com.ss.union.game.sdk.http.request;

import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;

import java.io.File;

public abstract class DownloadRequest implements RequestMethodProvider<DownloadRequest> {

    public abstract ResponseResult<File, DownloadRequest> download(File file);

    public abstract void downloadAsync(File file, RequestCallback<File, DownloadRequest> callback);

    @Override
    public String getMethod() {
        return "DOWNLOAD";
    }

}
