/*
 * Helpers for the picture selector covering storage, display and compression. Images go into two
 * app-specific external directories: one for picked or captured pictures and one for compressed
 * output. clearCache empties both on a background thread. requestImage and loadImage build Glide
 * requests that use one placeholder drawable for both loading and errors, with its id looked up
 * once and cached. compress runs Luban on a file, writes to the compress directory and relays its
 * callbacks.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ss.union.game.sdk.base.util.AppContextHolder;
import com.ss.union.game.sdk.base.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ss.union.game.sdk.core.luban.CompressionPredicate;
import com.ss.union.game.sdk.core.luban.Luban;
import com.ss.union.game.sdk.core.luban.OnCompressListener;

import java.io.File;

public class PictureUtils {
    /**
     * Resolved by name on the first image request and then reused; volatile so other threads see
     * the cached id.
     */
    private static volatile Integer placeholderId;

    public static File getImageDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and the callers
        // here handle that null.
        return context.getExternalFilesDir("lgImage");
    }

    public static File getCompressDir(Context context) {
        return context.getExternalFilesDir("lgCompress");
    }

    /**
     * Returns the builder without a target, so the caller can add options and a listener before
     * calling into.
     */
    public static RequestBuilder<Drawable> requestImage(ImageView imageView, String filename) {
        if (placeholderId == null) {
            placeholderId = ResourceUtils.getDrawableId("lg_feedback_placeholder");
        }
        return Glide
                .with(imageView)
                .load(filename)
                .placeholder(placeholderId.intValue())
                .error(placeholderId.intValue())
                .dontAnimate();
    }

    public static RequestBuilder<Drawable> requestImage(ImageView imageView, Uri uri) {
        if (placeholderId == null) {
            placeholderId = ResourceUtils.getDrawableId("lg_feedback_placeholder");
        }
        return Glide
                .with(imageView)
                .load(uri)
                .placeholder(placeholderId.intValue())
                .error(placeholderId.intValue())
                .dontAnimate();
    }

    /**
     * Exceptions are swallowed, including those from a null directory, so clearing never fails
     * toward the caller.
     */
    public static void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteRecursively(getImageDir(AppContextHolder.getContext()));
                    deleteRecursively(getCompressDir(AppContextHolder.getContext()));
                } catch (Exception e) {
                }
            }
        }).start();
    }

    public static void compress(Activity activity, File file, OnCompressListener compressListener) {
        // Uses 1024 as the default threshold passed to ignoreBy.
        compress(activity, file, 1024, compressListener);
    }

    /**
     * A missing compress directory is reported through onError before Luban starts.
     */
    public static void compress(Activity activity, File file, int minSize, final OnCompressListener compressListener) {
        File compressDir = getCompressDir(activity);
        if (compressDir == null) {
            if (compressListener != null) {
                compressListener.onError(new IllegalStateException("compress dir is null"));
            }
            return;
        }
        if (!compressDir.exists()) {
            compressDir.mkdirs();
        }
        Luban.with(activity)
                .load(file)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and GIF files, so Luban does not compress
                        // them.
                        return !TextUtils.isEmpty(path) && !path.endsWith(".gif");
                    }
                })
                .setTargetDir(compressDir.getAbsolutePath()).setCompressListener(
                new OnCompressListener() {
                    @Override
                    public void onStart() {
                        if (compressListener != null) {
                            compressListener.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (compressListener != null) {
                            compressListener.onSuccess(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (compressListener != null) {
                            compressListener.onError(e);
                        }
                    }
                })
                .ignoreBy(minSize)
                .launch();
    }


    /**
     * Children are deleted first because File.delete fails on a non-empty directory; the result of
     * each delete is ignored.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
        }
        file.delete();
    }

    /**
     * Unlike requestImage, this loads straight into the view and binds Glide to the view's context
     * instead of to the view.
     */
    public static void loadImage(ImageView view, String filepath) {
        if (placeholderId == null) {
            placeholderId = ResourceUtils.getDrawableId("lg_feedback_placeholder");
        }
        Glide.with(view.getContext())
                .load(filepath)
                .placeholder(placeholderId.intValue())
                .error(placeholderId.intValue())
                .dontAnimate()
                .into(view);
    }
}
