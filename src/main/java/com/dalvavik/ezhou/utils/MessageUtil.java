/*
 * Shows a styled modal message dialog through DialogX, with either one or two buttons. The
 * one-button overload forwards to the two-button method with a null cancel text and listener. The
 * two-button method sets all button and mask styling in the builder chain, then adjusts the tip
 * padding and message layout once the dialog is shown.
 */
package com.dalvavik.ezhou.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.SizeUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.util.TextInfo;

public class MessageUtil {

    /**
     * 弹框单按钮  不掉接口
     *
     * @param title
     * @param msg
     */
    public static void showMessageDialog(final String title, final String msg, String okBtnTxt, OnDialogButtonClickListener okBtnListener, boolean canCancel) {
        // Passes null for the cancel text and listener, so only the OK button is given text and a
        // click handler.
        showMessageDialog(title, msg, okBtnTxt, okBtnListener, null, null, canCancel);
    }

    /**
     * 弹框双按钮  不掉接口
     *
     * @param title
     * @param msg
     */
    public static void showMessageDialog(final String title, final String msg, String okBtnTxt, OnDialogButtonClickListener okBtnListener,
                                         String cancelBtnTxt, OnDialogButtonClickListener cancelBtnListener, boolean canCancel) {

        MessageDialog.show(title, msg)
                .setOkButton(okBtnTxt, okBtnListener)
                .setOkTextInfo(new TextInfo().setFontColor(Color.parseColor("#D8232A")).setFontSize(18).setBold(true))
                .setCancelButton(cancelBtnTxt, cancelBtnListener)
                .setCancelTextInfo(new TextInfo().setFontColor(Color.parseColor("#666666")).setFontSize(18))
                .setMaskColor(Color.parseColor("#B3000000"))
                .setCancelable(canCancel) //这是点击之外消失以及取消可按
                .setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
                    // Runs after the dialog's views exist, so the tip view's padding and the
                    // message text info can only be changed here and not in the builder chain
                    // above.
                    @Override
                    public void onShow(MessageDialog dialog) {

                        //是前端弹框 只有弹框内容 没有标题  给他PaddingTop
                        if (TextUtils.isEmpty(title))
                            dialog.getDialogImpl().txtDialogTip.setPadding(0, SizeUtils.dp2px(20), 0, 0);

                        dialog.setMessageTextInfo(new TextInfo().setGravity(Gravity.CENTER).setFontSize(15));
                    }
                });
    }
}
