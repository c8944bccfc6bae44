/*
 * Display operations a presenter can ask of its view: loading indicators, alerts, message dialogs
 * with one or two buttons, a permissions dialog, and plain or styled toasts. Each overload adds
 * title, button text, listeners or cancelability, and the fragment base class implements every one
 * by forwarding it to its host activity.
 */
package com.dalvavik.ezhou.base.view;

import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.dalvavik.ezhou.base.activity.BaseMVCActivity;

public interface AbstractView {
    public void showLoading();

    public void showLoading(boolean isCancelable);

    public void dissmissLoading();

    public void showAlert(String hint);

    public void showAlert(String title, String hint);

    public void showAlert(String title, String hint, String btnTitle);

    public void showAlert(String title, String hint, String btnTitle, boolean isCancelable);

    public void showMessageDialog(String title, String msg, String btnTitle, final OnDialogButtonClickListener listener);

    public void showMessageDialog(String title, String msg, String btnTitle, final OnDialogButtonClickListener listener, boolean isCancelable);

    public void showMessageDialog(String title, String confirmMsg, String confirmBtnTitle, final OnDialogButtonClickListener confirmlistener, String cancelBtnTitle, final OnDialogButtonClickListener cancellistener);

    public void showMessageDialog(String title, String confirmMsg, String confirmBtnTitle, final OnDialogButtonClickListener confirmlistener ,String cancelBtnTitle, final OnDialogButtonClickListener cancellistener, boolean isCancelable);

    public void showPermissionsOpenDialog(String title);

    public void showToast(String toast);

    /**
     * resId comes before the text, unlike the other toast overloads.
     */
    public void showToast(int resId, String toast);

    public void showSuccessToast(String toast);

    public void showFailToast(String toast);

    public void showWarnToast(String toast);

    /**
     * The fragment implementation returns null when its host is not a BaseMVCActivity, so callers
     * should check the result.
     */
    public BaseMVCActivity getBaseActivity();
}
