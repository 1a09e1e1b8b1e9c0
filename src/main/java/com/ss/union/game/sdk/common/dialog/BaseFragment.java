package com.ss.union.game.sdk.common.dialog;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.ss.union.game.sdk.base.util.ResourceUtils;
import com.ss.union.game.sdk.framework.mvp.BasePresenter;
import com.ss.union.game.sdk.framework.utils.ToastUtils;

/**
 * One screen of the SDK, shown inside a FragmentDialogHost. The layout is found by the name that
 * getLayoutId gives; the init hooks then run in order: initArgument, initPresenter, initView,
 * initData, initListener, loadData. onVisible runs once the view exists and whenever the screen
 * shows again after the one pushed over it is gone.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Comes from initPresenter. It is attached before initView and detached in onDestroy.
     */
    protected BasePresenter mPresenter;
    private View rootView;
    private boolean initialized;
    private Dialog loading;
    /**
     * FragmentDialogHost.navigation sets this for each screen pushed over another, so the first
     * screen keeps false.
     */
    boolean canBack;

    protected abstract String getLayoutId();

    protected abstract boolean initArgument(Bundle bundle);

    protected BasePresenter initPresenter() {
        return null;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    protected void onVisible() {
    }

    protected boolean isShowStatusBar() {
        return false;
    }

    protected boolean isStatusBarDarkMode() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is resolved by name at runtime, and a name that is not found gives id 0.
        rootView = inflater.inflate(ResourceUtils.getLayoutId(getLayoutId()), container, false);
        // Arguments that fail initArgument close the whole dialog. No other hook runs and
        // initialized stays false, so onVisible never fires.
        if (!initArgument(getArguments())) {
            close();
            return rootView;
        }
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        initData();
        initListener();
        loadData();
        initialized = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the first showing; later showings come through onHiddenChanged.
        if (initialized) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // navigation hides the screen below, and popping the one on top unhides it, which runs
        // onVisible again.
        if (!hidden && initialized) {
            onVisible();
        }
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed first so that it cannot outlive the screen.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    private FragmentDialogHost host() {
        Fragment parent = getParentFragment();
        return parent instanceof FragmentDialogHost ? (FragmentDialogHost) parent : null;
    }

    public View findViewById(String idName) {
        return findViewById(ResourceUtils.getId(idName));
    }

    public View findViewById(int id) {
        // Gives null before the view exists or for an id name that is not found.
        return rootView == null || id == 0 ? null : rootView.findViewById(id);
    }

    public void toast(String message) {
        ToastUtils.getInstance().show(message);
    }

    /**
     * Dismisses the whole dialog, with every screen in it.
     */
    public void close() {
        FragmentDialogHost host = host();
        if (host != null) {
            host.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns to the screen below this one, or closes the dialog when there is none.
     */
    public void back() {
        FragmentDialogHost host = host();
        if (host != null) {
            host.back();
        }
    }

    /**
     * Opens the next screen in the same dialog, over this one.
     */
    public void navigation(BaseFragment fragment) {
        FragmentDialogHost host = host();
        if (host != null) {
            host.navigation(fragment);
        } else {
            // Outside a dialog the next screen opens in a new dialog as that dialog's first
            // screen, so canShowBack is false for it.
            new FragmentDialogHost(fragment).show();
        }
    }

    public boolean canShowBack() {
        return canBack;
    }

    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        // Each screen has one loading dialog, built on first use and then reused. The user cannot
        // cancel it.
        if (loading == null) {
            loading = new Dialog(getActivity());
            loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loading.setContentView(new ProgressBar(getActivity()));
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public Window getWindow() {
        FragmentDialogHost host = host();
        // Null until the host's dialog exists.
        return host == null || host.getDialog() == null ? null : host.getDialog().getWindow();
    }
}
