/*
 * Base activity for the app's screens. onCreate sets the binding root as content, locks portrait,
 * registers with EventBus, wraps content in a multi-state container, sets a white status bar,
 * hooks up the title bar, and finally calls initView and initData. It also holds a shared loading
 * view, message dialogs routed through one central overload, toasts, status and title bar helpers,
 * URL opening in H5Activity, keyboard hiding on outside taps, and a title bar that fades in on
 * scroll. Subclasses supply the binding and title bar, which are read before initView runs.
 */
package com.dalvavik.ezhou.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.util.TextInfo;
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.dalvavik.ezhou.Common;
import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.base.view.AbstractView;
import com.dalvavik.ezhou.h5.H5Activity;
import com.dalvavik.ezhou.widget.loading.BDLoadingView;
import com.dalvavik.ezhou.widget.toast.BDToast;
import com.zy.multistatepage.MultiStateContainer;
import com.zy.multistatepage.MultiStatePage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMVCActivity extends AppCompatActivity implements AbstractView {
    public AppCompatActivity activity;
    /**
     * Created lazily on the first showLoading and then reused for the life of the activity.
     */
    private BDLoadingView bdLoadingView;
    /**
     * Bound to this activity's lifecycle at construction, so it can be used before onCreate runs.
     */
    public LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    /**
     * 页面状态管理类
     */
    public MultiStateContainer multiStateContainer;
    /**
     * Set to Common.page.DEFAULT_PAGE_SIZE (20) in onCreate; subclasses may overwrite it
     * afterwards.
     */
    public int pageSize;

    /**
     * Called once, first thing in onCreate; its root becomes the content view, so the binding must
     * be built here rather than in initView.
     */
    protected abstract ViewBinding getViewBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // 设置contentView
        ViewBinding viewBinding = getViewBinding();
        setContentView(viewBinding.getRoot());

        // 设置竖屏
        ScreenUtils.setPortrait(this);

        // 注册EventBus
        EventBus.getDefault().register(this);

        // 页面状态管理设置
        if (getMultiStateView() == null) {
            // With no custom view, the whole activity content is wrapped for page state switching.
            multiStateContainer = MultiStatePage.bindMultiState(this);
        } else {
            multiStateContainer = MultiStatePage.bindMultiState(getMultiStateView());
        }

        // 默认分页大小
        pageSize = Common.page.DEFAULT_PAGE_SIZE;

        // 设置状态栏
        setStatusBarColor(Color.WHITE, true);
        // 标题栏相关
        setTitleBarListener();
        // 初始化view
        initView();
        // 初始化数据
        initData();
    }

    /**
     * Lets code holding only the AbstractView reach the activity.
     */
    @Override
    public BaseMVCActivity getBaseActivity() {
        return this;
    }

    /**
     * 页面状态管理自定义视图
     *
     * @return null则使用当前activity的内容
     */
    public View getMultiStateView() {
        // Override to limit the multi-state container to one view; the default null means the
        // whole content is used.
        return null;
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * May return null, in which case every title bar helper here does nothing; it is already
     * called in onCreate before initView, so it must work straight from the binding.
     */
    protected abstract TitleBar getTitleBar();

    /**
     * Always true in this base class.
     */
    public boolean isLogin() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate; the loading view is dismissed too, so no dialog
        // window stays attached to a destroyed activity.
        EventBus.getDefault().unregister(this);
        dissmissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object eb) {

    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading() {
        showLoading(true);
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading(boolean canDialogCancel) {
        // The cancel flag given here is used only when the view is created; later calls update it
        // through setCancelable.
        if (bdLoadingView == null) {
            bdLoadingView = BDLoadingView.getBDLoadingView(this, "Loading", canDialogCancel, null);
        }
        // Already showing means a second call is ignored, so overlapping requests share one
        // loading view.
        if (!bdLoadingView.isShowing()) {
            bdLoadingView.setCancelable(canDialogCancel);
            bdLoadingView.show();
        }
    }

    /**
     * 加载框消失
     */
    @Override
    public void dissmissLoading() {
        // Safe to call when nothing was ever shown, as onDestroy does.
        if (bdLoadingView != null && bdLoadingView.isShowing()) {
            bdLoadingView.dismiss();
        }
    }

    /**
     * 提示框
     *
     * @param content 显示内容
     */
    @Override
    public void showAlert(String content) {
        // All showAlert and shorter showMessageDialog overloads end in the seven-argument version,
        // passing null for the buttons and listeners they lack and true for cancelable unless told
        // otherwise.
        showMessageDialog(null, content, getString(R.string.confirm), null, null, null, true);
    }

    /**
     * 提示框
     *
     * @param title   标题
     * @param content 显示内容
     */
    @Override
    public void showAlert(String title, String content) {
        showMessageDialog(title, content, getString(R.string.confirm), null, null, null, true);
    }

    /**
     * 提示框
     *
     * @param title         标题
     * @param content       显示内容
     * @param positiveBtnName 确认按钮名称
     */
    @Override
    public void showAlert(String title, String content, String positiveBtnName) {
        showMessageDialog(title, content, positiveBtnName, null, null, null, true);
    }

    /**
     * 提示框
     *
     * @param title         标题
     * @param content       显示内容
     * @param positiveBtnName 确认按钮名称
     */
    @Override
    public void showAlert(String title, String content, String positiveBtnName, boolean canDialogCancel) {
        showMessageDialog(title, content, positiveBtnName, null, null, null, canDialogCancel);
    }

    /**
     * 消息提示框
     *
     * @param title                  标题
     * @param content                显示内容
     * @param positiveBtnName          确认按钮名称
     * @param positiveOnDialogClickListener 确认按键点击事件
     */
    @Override
    public void showMessageDialog(String title, String content, String positiveBtnName, OnDialogButtonClickListener positiveOnDialogClickListener) {
        showMessageDialog(title, content, positiveBtnName, positiveOnDialogClickListener, null, null, true);
    }

    /**
     * 消息提示框
     *
     * @param title                  标题
     * @param content                显示内容
     * @param positiveBtnName          确认按钮名称
     * @param positiveOnDialogClickListener 确认按键点击事件
     */
    @Override
    public void showMessageDialog(String title, String content, String positiveBtnName, OnDialogButtonClickListener positiveOnDialogClickListener, boolean canDialogCancel) {
        showMessageDialog(title, content, positiveBtnName, positiveOnDialogClickListener, null, null, canDialogCancel);
    }

    /**
     * 消息提示框
     *
     * @param title                  标题
     * @param content                显示内容
     * @param positiveBtnName          确认按钮名称
     * @param positiveOnDialogClickListener 确认按键点击事件
     * @param negativeBtnName          取消按钮名称
     * @param negativeOnDialogClickListener 取消按键点击事件
     */
    @Override
    public void showMessageDialog(final String title, String content, String positiveBtnName, OnDialogButtonClickListener positiveOnDialogClickListener, String negativeBtnName, OnDialogButtonClickListener negativeOnDialogClickListener) {
        showMessageDialog(title, content, positiveBtnName, positiveOnDialogClickListener, negativeBtnName, negativeOnDialogClickListener, true);
    }

    /**
     * 消息提示框
     *
     * @param title                  标题
     * @param content                显示内容
     * @param positiveBtnName          确认按钮名称
     * @param positiveOnDialogClickListener 确认按键点击事件
     * @param negativeBtnName          取消按钮名称
     * @param negativeOnDialogClickListener 取消按键点击事件
     */
    @Override
    public void showMessageDialog(final String title, String content, String positiveBtnName, OnDialogButtonClickListener positiveOnDialogClickListener, String negativeBtnName, OnDialogButtonClickListener negativeOnDialogClickListener, boolean canDialogCancel) {
        // Calls MessageDialog.cleanAll before every new dialog is shown.
        MessageDialog.cleanAll();
        // The cancel button is given negativeBtnName, which is null for every alert overload.
        MessageDialog.show(title, content)
                .setOkButton(positiveBtnName, positiveOnDialogClickListener)
                .setOkTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.dialogOk)).setFontSize(18).setBold(true))
                .setCancelButton(negativeBtnName, negativeOnDialogClickListener)
                .setCancelTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.dialogCancel)).setFontSize(18))
                .setMaskColor(getResources().getColor(R.color.dialog_mask))
                .setCancelable(canDialogCancel)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {

                    @Override
                    public void onShow(MessageDialog dialog) {
                        // A dialog without a title gets a 20dp top padding on its message text.
                        if (TextUtils.isEmpty(title)) {
                            dialog.getDialogImpl().txtDialogTip.setPadding(0, SizeUtils.dp2px(20f), 0, 0);
                        }
                        // Message text is centred at size 15 each time the dialog is shown.
                        dialog.setMessageTextInfo(new TextInfo().setGravity(Gravity.CENTER).setFontSize(15));
                    }
                });
    }

    /**
     * 显示打开权限的弹窗
     *
     * @param content 显示内容
     */
    @Override
    public void showPermissionsOpenDialog(String content) {
        showMessageDialog(getString(R.string.tip), content,
                getString(R.string.open), new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Opens this app's system settings page so the user can grant the
                        // permission by hand.
                        PermissionUtils.launchAppDetailsSettings();
                        return false;
                    }
                }, getString(R.string.cancel), null);
    }

    /**
     * 显示toast
     *
     * @param content 内容
     */
    @Override
    public void showToast(String content) {
        // Short toasts only; the icon overload below passes a drawable resource id along with the
        // text.
        BDToast.makeToast(content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示toast
     *
     * @param resId 图片资源id
     * @param content 内容
     */
    @Override
    public void showToast(int resId, String content) {
        BDToast.makeToast(resId, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示成功toast
     *
     * @param content 内容
     */
    @Override
    public void showSuccessToast(String content) {
        BDToast.showSuccessToast(content);
    }

    /**
     * 显示失败toast
     *
     * @param content 内容
     */
    @Override
    public void showFailToast(String content) {
        BDToast.showFailToast(content);
    }

    /**
     * 显示警告toast
     *
     * @param content 内容
     */
    @Override
    public void showWarnToast(String content) {
        BDToast.showWarnToast(content);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color          颜色
     * @param blackCharacter 黑色字体
     */
    public void setStatusBarColor(int color, boolean blackCharacter) {
        // Called in onCreate and again from the scroll listener below, and each call also offsets
        // the title bar by the status bar height.
        BarUtils.setStatusBarColor(this, color);
        BarUtils.setStatusBarLightMode(this, blackCharacter);
        if (getTitleBar() != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(getTitleBar());
        }
    }

    /**
     * 设置状态栏颜色并添加间距
     *
     * @param color          颜色
     * @param blackCharacter 黑色字体
     * @param statusBarView  状态栏布局
     */
    public void setStatusBarColor(int color, boolean blackCharacter, View statusBarView) {
        // Same as above, but the top margin goes to the given view instead of the title bar; a
        // null view skips the margin.
        BarUtils.setStatusBarColor(this, color);
        BarUtils.setStatusBarLightMode(this, blackCharacter);
        if (statusBarView != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(statusBarView);
        }
    }

    /**
     * 设置标题栏标题
     *
     * @param title 标题名称
     */
    public void setTitleBarTitle(String title) {
        // The null check uses getTitleBar, but the title is set on the layout view with id
        // titleBar.
        if (getTitleBar() != null) {
            TitleBar titleBar = findViewById(R.id.titleBar);
            titleBar.setTitle(title);
        }
    }

    /**
     * 标题栏点击事件监听
     */
    private void setTitleBarListener() {
        if (getTitleBar() != null) {
            // Forwards the three title bar click areas to the overridable hooks below.
            getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(TitleBar titleBar) {
                    onTitleLeftClick();
                }

                @Override
                public void onTitleClick(TitleBar titleBar) {
                    onTitleCenterClick();
                }

                @Override
                public void onRightClick(TitleBar titleBar) {
                    onTitleRightClick();
                }
            });
        }
    }

    /**
     * 标题栏右边（目前只显示字）
     */
    public void setRightTitle(String title) {
        if (getTitleBar() != null) {
            // Sets the text together with a fixed colour resource and size 15.
            getTitleBar().setRightTitle(title).setRightTitleColor(getResources().getColor(R.color.titlebar_right_color)).setRightTitleSize(15);
        }
    }

    public void onTitleLeftClick() {
        // By default the left button acts as the system back action.
        onBackPressed();
    }

    public void onTitleCenterClick() {

    }

    public void onTitleRightClick() {

    }

    public void startUrl(String url) {
        startUrl(url, true);
    }

    /**
     * H5Activity receives the address under the extra "url" and whether to show its title bar
     * under "showTitleBar".
     */
    public void startUrl(String url, boolean showTitleBar) {
        Intent intent = new Intent();
        intent.setClass(this, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitleBar", showTitleBar);
        startActivity(intent);
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatching, because the touch itself may move focus; only touches
        // that begin while an EditText has focus are checked.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (v instanceof EditText) {
            // Focus is read again after dispatch; if nothing holds focus any more, the method
            // returns false.
            View w = getCurrentFocus();
            if (w == null) {
                return false;
            }
            int scrCoords[] = new int[2];
            w.getLocationOnScreen(scrCoords);
            // Converts the raw screen point into the focused view's parent coordinates. Example:
            // view at screen x 100 with left 40, touch at raw x 130 gives 130 + 40 - 100 = 70,
            // inside if 70 is below right.
            float x = ev.getRawX() + w.getLeft() - scrCoords[0];
            float y = ev.getRawY() + w.getTop() - scrCoords[1];

            // The keyboard is hidden only on finger up, and only when that point lies outside the
            // focused view's bounds.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return ret;
    }

    /**
     * -- 监听 NestedScrollView 背景色改变
     */
    public void titleBarBgChangeListener(NestedScrollView view) {
        // Defaults the title text and icon colour used at full transparency to white.
        titleBarBgChangeListener(view, getResources().getColor(R.color.white));
    }

    /**
     * -- 监听 NestedScrollView 背景色改变(自定义标题栏字体颜色)
     *
     * @param view     //ScrollView
     * @param fontColor //标题栏字体颜色；
     */
    public void titleBarBgChangeListener(NestedScrollView view, int fontColor) {
        // Requires a title bar with a background drawable, since its alpha drives the whole
        // effect.
        if (getTitleBar() != null) {
            //滚动临界值，根据情况设置,这里是 距离顶部78dp时划过，status改变颜色；
            final int dimension = SizeUtils.dp2px(78);
            view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                int alpha;
                //变色头
                if (scrollY > dimension) {
                    // Scroll positions past the threshold are treated as the threshold, so the
                    // alpha never exceeds 255.
                    scrollY = dimension;
                }
                // Once the bar is fully opaque and the scroll is at or past the threshold, further
                // scroll events do nothing.
                if (getTitleBar().getBackground().getAlpha() == 255 && scrollY == dimension) {
                    return;
                } else {
                    //255 是透明度,这里可以根据自己需求进行更改;
                    alpha = (int) (scrollY * (255f / dimension));
                    // The status bar fades in with the title bar as white at the same alpha, with
                    // dark status icons.
                    setStatusBarColor(Color.argb(alpha, 255, 255, 255), true);
                    getTitleBar().getBackground().setAlpha(alpha);

                    // At full opacity the bar switches to the dark back icon and the common font
                    // colour for the title and right icon.
                    if (getTitleBar().getBackground().getAlpha() == 255) {
                        //设置白色
                        getTitleBar().setLeftIcon(R.mipmap.titlebar_back);
                        TextView title = getTitleBar().findViewById(R.id.tvTitleBarTitle);
                        title.setTextColor(getResources().getColor(R.color.common_font_color));
                        if (getTitleBar().getRightIcon() != null) {
                            getTitleBar().getRightIcon().setTint(getResources().getColor(R.color.common_font_color));
                        }
                    }
                    // At zero alpha, reached only at scrollY 0, the bar switches to the white back
                    // icon and the given font colour, and the status bar becomes transparent with
                    // light icons.
                    if (getTitleBar().getBackground().getAlpha() == 0) {
                        getTitleBar().setLeftIcon(R.mipmap.back_white);
                        TextView title = getTitleBar().findViewById(R.id.tvTitleBarTitle);
                        title.setTextColor(fontColor);
                        if (getTitleBar().getRightIcon() != null) {
                            getTitleBar().getRightIcon().setTint(fontColor);
                        }
                        setStatusBarColor(getResources().getColor(R.color.transparent), false);
                    }
                }
            });
        }
    }

}
