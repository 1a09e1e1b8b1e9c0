/*
 * Base callback for picture selection events: every method is an empty default, so a listener
 * overrides only the events it needs, and PictureSelector calls each one on the main thread.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.support.annotation.Nullable;

import java.io.File;

public abstract class PictureCallback {
    public void onFailure(String message, @Nullable Throwable throwable) {

    }

    public void onCompressStart() {

    }

    public void onCompressError(Throwable throwable) {

    }

    public void onError(Throwable throwable) {

    }

    public void onImageSaved(File file) {

    }

    public void onCompressed(File file) {
    }

    public void onImageLoaded() {
    }
}
