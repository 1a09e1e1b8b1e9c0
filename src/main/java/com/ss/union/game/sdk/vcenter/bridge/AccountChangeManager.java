package com.ss.union.game.sdk.vcenter.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.base.util.ActivityUtils;
import com.ss.union.game.sdk.base.util.AppContextHolder;
import com.ss.union.game.sdk.base.util.log.Logger;
import com.ss.union.game.sdk.gamecore.service.config.SdkConfig;
import com.ss.union.game.sdk.vcenter.account.callback.AccountChangeRegistry;
import com.ss.union.game.sdk.vcenter.account.callback.IGameCenterAccountChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a process-wide set of listeners that react when the game centre reports an account switch.
 * onAccountSwitch drops a switch if one is already pending, if formal login is disabled, or if the
 * game itself triggered the switch. Otherwise it marks a switch pending and registers a lifecycle
 * callback. On the next Activity resume, that callback clears the flag and notifies the default
 * listener first, then each added listener. The built-in default listener starts a normal login on
 * the top Activity.
 */
public class AccountChangeManager implements AccountChangeRegistry {
    /**
     * Created eagerly at class load, so getInstance always returns this one object.
     */
    private static AccountChangeManager INSTANCE = new AccountChangeManager();
    /**
     * Runs before the added listeners on each delivered switch; the built-in version does nothing
     * when no Activity is on top.
     */
    private IGameCenterAccountChangeListener defaultListener = new IGameCenterAccountChangeListener() {

        @Override
        public void onAccountChange() {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                LGAccountManager.getAccountService().loginNormal(activity);
            }
        }
    };
    /**
     * Duplicates are allowed: a listener added twice is notified twice, and removeListener drops
     * one occurrence.
     */
    private List<IGameCenterAccountChangeListener> listeners = new ArrayList<>();
    /**
     * Stays true from a handled switch until the next Activity resume; while it is set, further
     * switches return early, so only one lifecycle callback is registered.
     */
    private boolean pendingSwitch = false;

    public static AccountChangeManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void setDefaultListener(IGameCenterAccountChangeListener listener) {
        this.defaultListener = listener;
    }

    @Override
    public void addListener(IGameCenterAccountChangeListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(IGameCenterAccountChangeListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onAccountSwitch(boolean clickInGame) {
        if (this.pendingSwitch) {
            Logger.log("账号已经切换了,return");
            return;
        }
        if (SdkConfig.LoginConfig.isFormalLoginEnabled()) {
            // A switch the game itself triggered is left to the regular IPC callback path, so
            // nothing is queued.
            if (clickInGame) {
                Logger.log("游戏点击切换/绑定操作，导致摸摸鱼账号改变了");
                Logger.log("走正常的ipc回调即可，return");
                return;
            }
            this.pendingSwitch = true;
            // The cast assumes the stored context is the Application, which
            // registerActivityLifecycleCallbacks requires.
            final Application application = (Application) AppContextHolder.getContext();
            // Notify listeners once the app comes back to the foreground
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    try {
                        // Unregistering first makes the notification fire only once, on the first
                        // resume after the switch.
                        application.unregisterActivityLifecycleCallbacks(this);
                        // The flag is cleared before notifying, so a listener that reports another
                        // switch is not dropped as a duplicate.
                        AccountChangeManager.this.pendingSwitch = false;
                        AccountChangeManager.this.defaultListener.onAccountChange();
                        // Iterates over an array copy, so listeners can add or remove themselves
                        // during notification without a ConcurrentModificationException.
                        for (IGameCenterAccountChangeListener listener : AccountChangeManager.this.listeners.toArray(new IGameCenterAccountChangeListener[0])) {
                            listener.onAccountChange();
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            });
            return;
        }
        Logger.log("游戏没有使用正式登录体系，return");
    }

    @Override
    public void reset() {
    }
}
