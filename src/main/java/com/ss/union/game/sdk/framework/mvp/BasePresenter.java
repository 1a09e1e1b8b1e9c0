package com.ss.union.game.sdk.framework.mvp;

/**
 * A screen's presenter; the screen attaches itself as the view once the presenter is created.
 */
public class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // mView is null after this, so presenter code that runs late must check it before use.
        mView = null;
    }
}
