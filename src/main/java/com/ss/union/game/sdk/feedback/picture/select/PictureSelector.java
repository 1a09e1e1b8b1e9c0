/*
 * Lets the user pick an image through the document picker or take one with the camera, shows it in
 * an ImageView through Glide, can compress it, and reports each step to the registered
 * PictureCallback listeners. create binds the selector to a view and its activity, and openGallery
 * or openCamera then start an activity for result. For a gallery pick, a worker thread copies the
 * stream into picturePath while Glide shows the URI, and compression waits for both. For a camera
 * shot, the camera writes straight to picturePath, so compression follows display alone. Every
 * listener notification is posted to the main thread.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ss.union.game.sdk.base.util.ActivityUtils;
import com.ss.union.game.sdk.base.util.FileUtils;
import com.ss.union.game.sdk.base.util.MainThreadPoster;
import com.ss.union.game.sdk.common.activityresult.ActivityResult;
import com.ss.union.game.sdk.common.activityresult.ActivityResultHelper;
import com.ss.union.game.sdk.common.activityresult.callback.ActivityResultCallback;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ss.union.game.sdk.core.luban.OnCompressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PictureSelector {
    /**
     * Weak so the selector does not keep the view alive; once the view is cleared, the result
     * handlers report an error instead of displaying.
     */
    private WeakReference<ImageView> target;
    private RequestBuilder<Drawable> requestBuilder;
    /**
     * Resolved once from the view's context in setView; openGallery and openCamera capture it for
     * their result callbacks.
     */
    private Activity activity;
    private final List<PictureCallback> listeners = new ArrayList<>();
    /**
     * When false, compressPicture does nothing and no compress callbacks fire.
     */
    private boolean compressPicture = true;
    /**
     * Created lazily by createTempImagePath and then reused, so every later pick or capture from
     * this selector writes to the same file.
     */
    private String picturePath;
    /**
     * Gallery-only gates read by compressIfReady; the camera path compresses straight after
     * display and never sets them.
     */
    private boolean imageSaved = false;
    private boolean imageLoaded = false;

    private PictureSelector setView(ImageView imageView) {
        this.target = new WeakReference<>(imageView);
        // If no activity can be found from the context, openGallery and openCamera fail early
        // through notifyFailure.
        activity = ActivityUtils.findActivity(imageView.getContext());
        return this;
    }

    public static PictureSelector create(ImageView imageView) {
        return new PictureSelector().setView(imageView);
    }

    public PictureSelector setRequestBuilder(RequestBuilder<Drawable> requestBuilder) {
        this.requestBuilder = requestBuilder;
        return this;
    }

    public PictureSelector setCompressEnabled(boolean compressPicture) {
        this.compressPicture = compressPicture;
        return this;
    }

    /**
     * Null callbacks are dropped; a callback added twice is notified twice.
     */
    public PictureSelector addListener(PictureCallback callback) {
        if (callback != null) {
            listeners.add(callback);
        }
        return this;
    }

    /**
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to image documents that can be
     * opened as a stream, as handleGalleryResult does.
     */
    private Intent createDocumentIntent() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        return intent;
    }

    public void openGallery() {
        // Copied into a local so the result callbacks use the same activity that was checked here.
        final Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            notifyFailure("activity is null or finished", new NullPointerException("activity is null or finished"));
            return;
        }
        // Canceled and failed results both go to handleActivityResult; only a success reaches the
        // gallery handler.
        ActivityResultHelper.startForResult(activity, createDocumentIntent(), new ActivityResultCallback() {
            @Override
            public void onFailure(ActivityResult result) {
                handleActivityResult(result);
            }

            @Override
            public void onSuccess(ActivityResult result) {
                handleGalleryResult(activity, result);
            }
        });
    }

    public void openCamera() {
        final Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            notifyFailure("activity is null or finished", new NullPointerException("activity is null or finished"));
            return;
        }

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null resolution means no installed app handles the capture intent, so nothing is
        // started.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            notifyFailure("no activity handle capture intent", new ActivityNotFoundException("no activity handle capture intent"));
            return;
        }
        // The path must exist before launch, because the camera writes to it and
        // handleCameraResult reads it back.
        if (TextUtils.isEmpty(picturePath)) {
            picturePath = createTempImagePath(activity);
        }
        if (TextUtils.isEmpty(picturePath)) {
            notifyFailure("empty picture path", new IllegalArgumentException("empty picture path"));
            return;
        }
        File outputFile = new File(picturePath);
        String packageName = activity.getPackageName();
        // The file reaches the camera as a content URI from the FileProvider whose authority is
        // the package name plus this suffix.
        Uri photoOutputUri = FileProvider.getUriForFile(activity, packageName + ".LGCommonFileProvider", outputFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        // If pinning a system camera fails, the error is only logged and the intent keeps its
        // implicit target.
        try {
            resolveSystemActivity(activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityResultHelper.startForResult(activity, intent, new ActivityResultCallback() {
            @Override
            public void onFailure(ActivityResult result) {
                handleActivityResult(result);
            }

            @Override
            public void onSuccess(ActivityResult result) {
                handleCameraResult(activity, result);
            }
        });
    }

    private void handleGalleryResult(final Activity activity, ActivityResult result) {
        final Intent data = result.getData();
        if (data == null || data.getData() == null) {
            notifyFailure("intent or data is null", new IllegalStateException("intent or data is null"));
            return;
        }
        if (activity == null || activity.isFinishing()) {
            notifyFailure("activity is null or finishing", new IllegalStateException("activity is null or finishing"));
            return;
        }

        final Uri imageUri = data.getData();
        // A new pick waits for its own copy and display.
        imageSaved = false;
        imageLoaded = false;

        // The copy runs off the main thread while the display below starts at once; each sets one
        // of the two flags.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                try {
                    // The content URI is read through the resolver, because a document pick gives
                    // no file path.
                    inputStream = activity.getContentResolver().openInputStream(imageUri);
                    if (inputStream == null) {
                        notifyFailure("fail to open Image inputStream", new IllegalStateException("fail to open Image inputStream"));
                        return;
                    }
                    if (TextUtils.isEmpty(picturePath)) {
                        picturePath = createTempImagePath(activity);
                    }
                    FileUtils.writeToFile(inputStream, new File(picturePath), false);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure(e.getMessage(), e);
                    return;
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                    }
                }

                // Reached only after a successful copy; each failure above returns after
                // notifying.
                File imageFile = new File(picturePath);
                // notifyImageSaved posts its callbacks, so listeners get them on the main thread
                // even though this runs on the worker.
                notifyImageSaved(imageFile);
                // Both flags are set and read on the main thread, so compression starts exactly once.
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        imageSaved = true;
                        compressIfReady(activity);
                    }
                });
            }
        }).start();

        // If the view is gone, imageLoaded stays false, so compressIfReady never compresses this
        // pick.
        if (target == null || target.get() == null) {
            notifyError(new Exception("imageView not exist"));
            return;
        }
        ImageView imageView = target.get();
        // Any builder the caller set is applied on top of the default placeholder settings from
        // PictureUtils.
        RequestBuilder<Drawable> localRequestBuilder = PictureUtils.requestImage(imageView, imageUri);
        if (requestBuilder != null) {
            localRequestBuilder.apply(requestBuilder);
        }
        localRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                notifyError(e);
                // Returning false lets Glide still put the error placeholder into the view.
                return false;
            }

            @Override
            public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                notifyImageLoaded();
                imageLoaded = true;
                compressIfReady(activity);
                return false;
            }
        })
                .into(imageView);
    }

    /**
     * The camera sends no data back, so the result is judged only by whether a non-empty file
     * exists at picturePath.
     */
    private void handleCameraResult(final Activity activity, ActivityResult result) {
        final File imageFile = new File(picturePath);
        if (!imageFile.exists() || imageFile.length() <= 0) {
            notifyFailure("picture file not exists or length <= 0 ", new IllegalStateException("picture file not exists or length <= 0 "));
            return;
        }

        // Reported before display is tried, so listeners learn of the file even when the view is
        // gone.
        notifyImageSaved(imageFile);

        if (target == null || target.get() == null) {
            notifyError(new Exception("imageView not exist"));
            return;
        }
        ImageView imageView = target.get();
        // Loaded by file path, not by the content URI that was given to the camera.
        RequestBuilder<Drawable> localRequestBuilder = PictureUtils.requestImage(imageView, picturePath);
        if (requestBuilder != null) {
            localRequestBuilder.apply(requestBuilder);
        }
        localRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                notifyError(e);
                return false;
            }

            @Override
            public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                notifyImageLoaded();
                // Compression starts right after display, because the file was already complete
                // when this handler ran.
                compressPicture(activity, imageFile);
                return false;
            }
        })
                .into(imageView);
    }

    // Compress only once the picked picture has been both copied and displayed.
    private void compressIfReady(Activity activity) {
        // Whichever of copy and display finishes second starts compression. If display ends first,
        // imageLoaded is true and imageSaved false, so nothing happens until the posted copy
        // callback sets imageSaved and calls this again.
        if (imageSaved && imageLoaded) {
            compressPicture(activity, new File(picturePath));
        }
    }

    private void compressPicture(final Activity activity, File sourceFile) {
        // A finishing activity skips compression without any callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (compressPicture) {
            PictureUtils.compress(activity, sourceFile, new OnCompressListener() {
                @Override
                public void onStart() {
                    notifyCompressStart();
                }

                @Override
                public void onSuccess(File file) {
                    notifyCompressed(file);
                }

                @Override
                public void onError(Throwable throwable) {
                    notifyCompressError(throwable);
                }
            });
        }
    }

    // Prefers a system app to handle the intent, if one can.
    private void resolveSystemActivity(Context context, @NonNull Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        if (activities.isEmpty()) {
            return;
        }
        // The first handler, in query order, whose application carries FLAG_SYSTEM becomes the
        // explicit component; if none does, the intent is left unchanged.
        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo resolveInfo = activities.get(i);
            if (resolveInfo != null && (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                String clsPackageName = resolveInfo.activityInfo.packageName;
                String clsActivityName = resolveInfo.activityInfo.name;
                intent.setComponent(new ComponentName(clsPackageName, clsActivityName));
                return;
            }
        }
    }

    private void handleActivityResult(ActivityResult result) {
        // A cancel becomes a CanceledException with an empty message, so listeners can tell it
        // from other failures by type; any other result passes on the helper's own error.
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            notifyFailure("", new CanceledException(""));
        } else {
            notifyFailure("", result.getError());
        }
    }


    private String createTempImagePath(Activity activity) {
        // The prefix is "lg_" plus the local time in yyyyMMdd_HHmmss form; createTempFile then
        // adds a unique part and ".png", and it creates the empty file in the image directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String prefix = "lg_" + timeStamp + "_";

        File storageDir = PictureUtils.getImageDir(activity);
        if (storageDir == null) {
            // An empty string signals failure, and openCamera checks for it.
            return "";
        }
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        try {
            return File.createTempFile(prefix, ".png", storageDir).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void notifyCompressStart() {
        // Each notify method follows this pattern: post to the main thread, then loop over the
        // listeners. An exception from one callback is printed and ends the loop, so the listeners
        // after it miss that event.
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : listeners) {
                        callback.onCompressStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyCompressError(final Throwable throwable) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : listeners) {
                        callback.onCompressError(throwable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyCompressed(final File file) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : listeners) {
                        callback.onCompressed(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyFailure(final String message, final Throwable throwable) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : listeners) {
                        callback.onFailure(message, throwable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyError(final Throwable throwable) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : listeners) {
                        callback.onError(throwable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void notifyImageSaved(final File file) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : listeners) {
                        callback.onImageSaved(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void notifyImageLoaded() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PictureCallback callback : listeners) {
                        callback.onImageLoaded();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Marks a user cancel in onFailure, apart from other throwables.
     */
    static class CanceledException extends Exception{
        public CanceledException(String message) {
            super(message);
        }
    }
}
