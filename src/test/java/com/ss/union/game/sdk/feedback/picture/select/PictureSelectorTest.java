package com.ss.union.game.sdk.feedback.picture.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ss.union.game.sdk.base.util.ActivityUtils;
import com.ss.union.game.sdk.base.util.AppContextHolder;
import com.ss.union.game.sdk.base.util.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectorTest {
    private Activity activity;
    private ImageView imageView;

    /**
     * Records callbacks in order. Saved and compressed entries carry the file's folder name, so
     * tests can check where each file went.
     */
    private static class Events extends PictureCallback {
        final List<String> got = new ArrayList<>();
        File compressed;
        Throwable failure;

        @Override
        public void onFailure(String message, Throwable throwable) {
            got.add("failure:" + message);
            // Kept so tests can check the exception type.
            failure = throwable;
        }

        @Override
        public void onImageSaved(File file) {
            got.add("saved:" + file.getParentFile().getName());
        }

        @Override
        public void onImageLoaded() {
            got.add("loaded");
        }

        @Override
        public void onCompressStart() {
            got.add("compressStart");
        }

        @Override
        public void onCompressed(File file) {
            compressed = file;
            got.add("compressed:" + file.getParentFile().getName());
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ActivityUtils.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        imageView = new ImageView(activity);
        // A laid-out size, since Glide waits for a view's size before loading into it.
        imageView.layout(0, 0, 100, 100);
    }

    @After
    public void tearDown() {
        // Resets Glide's singleton so each test starts with a fresh one.
        Glide.tearDown();
    }

    /** A noise image, so its PNG is larger than the 1024 KB compression threshold. */
    private static File noiseImage(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[800 * 800];
        // A fixed seed makes the image the same on every run. Random pixels hardly compress, so
        // 800×800 at three colour bytes gives well over 1 MB.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // Forcing alpha to 0xFF keeps every pixel opaque.
            pixels[i] = random.nextInt() | 0xFF000000;
        }
        bitmap.setPixels(pixels, 0, 800, 0, 0, 800, 800);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Polls up to 300 × 20 ms, about 6 s, idling the main looper so posted callbacks run. On
     * timeout it returns quietly, and the caller's asserts then fail.
     */
    private static void waitFor(Events events, String last) throws Exception {
        for (int i = 0; i < 300 && !events.got.toString().contains(last); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Idling lets the pending startActivityForResult happen before it is popped. Returns null if
     * nothing was started.
     */
    private ShadowActivity.IntentForResult started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void pickerButtonsCallTheirListenerAndClose() {
        final List<String> calls = new ArrayList<>();
        PicturePickerListener listener = new PicturePickerListener() {
            @Override
            public void onTakePicture() {
                calls.add("take");
            }

            @Override
            public void onChooseFromAlbum() {
                calls.add("album");
            }
        };
        // null stands for a touch outside the dialog. Every choice closes the dialog, but only
        // take and album reach the listener.
        String[] buttons = {"lg_picture_take", "lg_picture_album", "lg_picture_cancel", "lg_picture_picker_root", null};
        for (String button : buttons) {
            PicturePickerFragment.show(listener);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            if (button == null) {
                dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
            } else {
                assertTrue(dialog.findViewById(ResourceUtils.getId(button)).performClick());
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(button, dialog.isShowing());
        }
        assertEquals("[take, album]", calls.toString());
    }

    @Test
    public void galleryPickIsCopiedShownAndCompressed() throws Exception {
        File picked = noiseImage(new File(activity.getCacheDir(), "picked.png"));
        // Checks the fixture really exceeds the compression threshold, otherwise no compression
        // would be expected.
        assertTrue(picked.length() > 1024 * 1024);
        Events events = new Events();
        PictureSelector selector = PictureSelector.create(imageView).addListener(events);
        selector.openGallery();
        ShadowActivity.IntentForResult request = started();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        // Delivers the picker's answer to the pending request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(events, "compressed");
        // The copy lands in lgImage and the compressed file in lgCompress.
        assertTrue(events.got.toString(), events.got.contains("saved:lgImage"));
        assertTrue(events.got.contains("loaded"));
        assertTrue(events.got.indexOf("compressStart") < events.got.indexOf("compressed:lgCompress"));
        assertTrue(events.compressed.length() < picked.length());
        assertNotNull(imageView.getDrawable());

        // A second pick through the same selector is compressed once, after its own copy and display.
        events.got.clear();
        selector.openGallery();
        shadowOf(activity).receiveResult(started().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(events, "compressed");
        waitFor(events, "saved");
        waitFor(events, "loaded");
        // Extra time lets any duplicate compression surface before the count is taken.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(events.got.toString(), 1, Collections.frequency(events.got, "compressStart"));

        Events cancelled = new Events();
        PictureSelector.create(imageView).addListener(cancelled).openGallery();
        shadowOf(activity).receiveResult(started().intent, Activity.RESULT_CANCELED, null);
        waitFor(cancelled, "failure");
        // A cancelled pick fails with CanceledException.
        assertTrue(cancelled.failure instanceof PictureSelector.CanceledException);

        // With the activity finished, opening the gallery fails without starting any picker.
        activity.finish();
        Events finished = new Events();
        PictureSelector.create(imageView).addListener(finished).openGallery();
        waitFor(finished, "failure");
        assertEquals("[failure:activity is null or finished]", finished.got.toString());
    }

    @Test
    public void cameraWritesIntoAProviderFileThatIsShownAndCompressed() throws Exception {
        Events none = new Events();
        PictureSelector.create(imageView).addListener(none).openCamera();
        // With no app resolving the capture intent, openCamera fails at once.
        waitFor(none, "failure");
        assertEquals("[failure:no activity handle capture intent]", none.got.toString());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        Events events = new Events();
        PictureSelector.create(imageView).addListener(events).openCamera();
        ShadowActivity.IntentForResult request = started();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri goes through the app's file provider, whose authority is the package name
        // plus ".LGCommonFileProvider".
        assertEquals(activity.getPackageName() + ".LGCommonFileProvider", output.getAuthority());
        assertEquals("com.example.camera", request.intent.getComponent().getPackageName());
        File[] made = PictureUtils.getImageDir(activity).listFiles();
        // openCamera creates exactly one empty file before the camera runs, and the test fills it
        // as a camera would.
        assertEquals(1, made.length);
        assertEquals(0, made[0].length());
        noiseImage(made[0]);
        // The result carries no data, so the picture is read from the prepared file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor(events, "compressed");
        assertTrue(events.got.toString(), events.got.contains("loaded"));
        assertTrue(events.got.contains("compressed:lgCompress"));

        Events empty = new Events();
        PictureSelector.create(imageView).addListener(empty).openCamera();
        shadowOf(activity).receiveResult(started().intent, Activity.RESULT_OK, null);
        waitFor(empty, "failure");
        // If the camera leaves the file empty, this failure is reported. The message, trailing
        // space included, must match exactly.
        assertEquals("[failure:picture file not exists or length <= 0 ]", empty.got.toString());
    }

    @Test
    public void loadImageShowsAFileAndClearCacheEmptiesBothFolders() throws Exception {
        File dir = PictureUtils.getImageDir(activity);
        dir.mkdirs();
        File image = noiseImage(new File(dir, "shown.png"));
        File compressDir = PictureUtils.getCompressDir(activity);
        compressDir.mkdirs();
        PictureUtils.loadImage(imageView, image.getAbsolutePath());
        // Loading is asynchronous, so this polls up to 200 × 20 ms for a BitmapDrawable.
        for (int i = 0; i < 200 && !(imageView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(imageView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // Both folders are deleted, not just emptied, and not at once. Hence the polling for up to
        // 2 s.
        PictureUtils.clearCache();
        for (int i = 0; i < 100 && (dir.exists() || compressDir.exists()); i++) {
            Thread.sleep(20);
        }
        assertFalse(dir.exists());
        assertFalse(compressDir.exists());
    }
}
