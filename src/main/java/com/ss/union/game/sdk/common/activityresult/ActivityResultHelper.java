/*
 * Lets code start an Activity for a result without overriding the host Activity. Each call adds a
 * new ResultFragment that launches the Intent from onCreate and gives the outcome to the callback
 * once before it removes itself.
 */
package com.ss.union.game.sdk.common.activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.ss.union.game.sdk.common.activityresult.callback.ActivityResultCallback;

/**
 * Starts an Activity for a result from any host Activity, through a headless fragment that hands
 * the result to the callback on the main thread and then removes itself.
 */
public class ActivityResultHelper {
    /**
     * One fixed code is enough because each fragment launches only its own Intent; results that
     * come back with any other code are ignored.
     */
    private static final int REQUEST_CODE = 0x4c47;

    public static void startForResult(Activity activity, Intent intent, ActivityResultCallback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        // The nanoTime suffix gives each request its own tag, and the state-loss commit lets this
        // run even after the host has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, "lg_activity_result_" + System.nanoTime())
                .commitAllowingStateLoss();
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        ActivityResultCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment that the system recreates has lost its intent and callback fields, so it
            // removes itself without launching anything.
            if (intent == null) {
                finish();
                return;
            }
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (Exception e) {
                // A launch that throws, for example because no Activity matches the Intent, is
                // reported as RESULT_FIRST_USER with the exception, so it reaches onFailure.
                deliver(new ActivityResult(Activity.RESULT_FIRST_USER, null, e));
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                deliver(new ActivityResult(resultCode, data, null));
            }
        }

        private void deliver(ActivityResult result) {
            // The callback is copied before finish nulls the field, so it runs at most once.
            ActivityResultCallback cb = callback;
            finish();
            if (cb == null) {
                return;
            }
            if (result.getResultCode() == Activity.RESULT_OK) {
                cb.onSuccess(result);
            } else {
                cb.onFailure(result);
            }
        }

        private void finish() {
            callback = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
