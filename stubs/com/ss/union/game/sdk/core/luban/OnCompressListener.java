/*
 * Stand-in for the image compressor library (not served by any registry).
 */
package com.ss.union.game.sdk.core.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
