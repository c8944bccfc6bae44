/*
 * Base fragment that inflates its layout through a subclass-supplied ViewBinding and wraps either
 * the root or a chosen child in a multi-state container. When the host is a BaseMVCActivity, it
 * passes loading, dialog, toast, status bar and URL calls on to that host. Call order matters:
 * onCreateView caches the host and its pageSize, and onViewCreated registers with the default
 * EventBus. The first onResume after each view creation runs initView and then initData.
 * onDestroyView unregisters and clears the flag, so a recreated view is initialised again.
 */
package com.dalvavik.ezhou.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.BarUtils;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.dalvavik.ezhou.base.activity.BaseMVCActivity;
import com.dalvavik.ezhou.base.view.AbstractView;
import com.zy.multistatepage.MultiStateContainer;
import com.zy.multistatepage.MultiStatePage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVC基类
 */
public abstract class BaseMVCFragment extends Fragment implements AbstractView {
    public MultiStateContainer multiStateContainer;
    /**
     * Built at construction from this fragment's lifecycle, so Rx streams bound through it can end
     * on a chosen fragment event.
     */
    protected LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);
    protected BaseMVCActivity mvcActivity;
    /**
     * Copied from the host activity in onCreateView, and stays 0 when the host is not a
     * BaseMVCActivity.
     */
    public int pageSize;
    protected FragmentActivity activity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        if (activity instanceof BaseMVCActivity) {
            mvcActivity = (BaseMVCActivity) activity;
            pageSize = mvcActivity.pageSize;
        }
        // getViewBinding runs before getMultiStateView, so an override can return a view taken
        // from the binding just inflated.
        View view = getViewBinding(inflater, container, savedInstanceState).getRoot();
        // With no override, the whole root is wrapped and the container becomes the fragment's
        // view; otherwise only the chosen child is bound and the unchanged root is returned.
        if (getMultiStateView() == null) {
            multiStateContainer = MultiStatePage.bindMultiState(view);
            return multiStateContainer;
        } else {
            multiStateContainer = MultiStatePage.bindMultiState(getMultiStateView());
            return view;
        }
    }

    /**
     * Subclasses override this to limit the multi-state overlay to one child of the inflated
     * layout; it is read once per onCreateView.
     */
    public View getMultiStateView() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so events reach the fragment only while it
        // has a view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        isShowed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {

    }

    /**
     * Reset when the view is destroyed, so initView and initData run once per created view, on
     * its first onResume.
     */
    private boolean isShowed;

    @Override
    public void onResume() {
        super.onResume();
        //防止fragment重复初始化
        if (!isShowed) {
            initView();
            initData();
        }
        isShowed = true;
    }

    protected abstract ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();


    /**
     * Each view method below does nothing when the host is not a BaseMVCActivity, which includes
     * any call made before onCreateView has cached the host.
     */
    @Override
    public void showLoading() {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showLoading();
    }

    @Override
    public void showLoading(boolean isCancelable) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showLoading(isCancelable);
    }

    @Override
    public void dissmissLoading() {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.dissmissLoading();
    }

    @Override
    public void showAlert(String hint) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showAlert(hint);
    }

    @Override
    public void showAlert(String title, String hint) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showAlert(title, hint);
    }

    @Override
    public void showAlert(String title, String hint, String btnTitle) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showAlert(title, hint, btnTitle);
    }

    @Override
    public void showAlert(String title, String hint, String btnTitle, boolean isCancelable) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showAlert(title, hint, btnTitle, isCancelable);
    }

    @Override
    public void showMessageDialog(String title, String msg, String btnTitle, final OnDialogButtonClickListener listener) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showMessageDialog(title, msg, btnTitle, listener);
    }

    @Override
    public void showMessageDialog(String title, String msg, String btnTitle, final OnDialogButtonClickListener listener, boolean isCancelable) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showMessageDialog(title, msg, btnTitle, listener, isCancelable);
    }

    @Override
    public void showMessageDialog(String title, String confirmMsg, String confirmBtnTitle, final OnDialogButtonClickListener confirmlistener, String cancelBtnTitle, final OnDialogButtonClickListener cancellistener) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showMessageDialog(title, confirmMsg, confirmBtnTitle, confirmlistener, cancelBtnTitle, cancellistener);
    }

    @Override
    public void showMessageDialog(String title, String confirmMsg, String confirmBtnTitle, final OnDialogButtonClickListener confirmlistener, String cancelBtnTitle, final OnDialogButtonClickListener cancellistener, boolean isCancelable) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showMessageDialog(title, confirmMsg, confirmBtnTitle, confirmlistener, cancelBtnTitle, cancellistener, isCancelable);
    }

    @Override
    public void showPermissionsOpenDialog(String title) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showPermissionsOpenDialog(title);
    }


    @Override
    public void showToast(String toast) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showToast(toast);
    }

    @Override
    public void showToast(int resId, String toast) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showToast(resId, toast);
    }

    @Override
    public void showSuccessToast(String toast) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showSuccessToast(toast);
    }

    @Override
    public void showFailToast(String toast) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showFailToast(toast);
    }

    @Override
    public void showWarnToast(String toast) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.showWarnToast(toast);
    }

    public void setStatusBarColor(int color, boolean isDarkFont) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.setStatusBarColor(color, isDarkFont);
    }

    /**
     * Unlike the two-argument overload, this one still applies the colour, the font mode and the
     * top margin through BarUtils on the plain host activity when there is no BaseMVCActivity.
     */
    public void setStatusBarColor(int color, boolean isDarkFont, View needMarginetStatusBarView) {
        if (mvcActivity == null) {
            BarUtils.setStatusBarColor(activity, color);
            BarUtils.setStatusBarLightMode(activity, isDarkFont);
            if (needMarginetStatusBarView != null) {
                BarUtils.addMarginTopEqualStatusBarHeight(needMarginetStatusBarView);
            }
            return;
        }
        mvcActivity.setStatusBarColor(color, isDarkFont, needMarginetStatusBarView);
    }

    public void startUrl(String url) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.startUrl(url);
    }

    public void startUrl(String url, boolean isEventTask) {
        if (mvcActivity == null) {
            return;
        }
        mvcActivity.startUrl(url, isEventTask);
    }

    /**
     * Returns true when there is no BaseMVCActivity host, so callers that check for login go ahead
     * in that case.
     */
    public boolean isLogin() {
        if (mvcActivity == null) {
            return true;
        }
        return mvcActivity.isLogin();
    }

    @Override
    public BaseMVCActivity getBaseActivity() {
        return mvcActivity;
    }
}
