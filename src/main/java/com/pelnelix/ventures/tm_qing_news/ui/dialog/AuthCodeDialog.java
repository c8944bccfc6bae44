/*
 * Wraps an AlertDialog around one text field. The listener hears either the cancel or the entered
 * code, and the caller decides when to dismiss.
 */
package com.pelnelix.ventures.tm_qing_news.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

/** Asks for the access code of a protected plate. */
public class AuthCodeDialog {
    private final AlertDialog dialog;
    private final EditText input;
    private OnAuthCodeListener listener;

    public interface OnAuthCodeListener {
        void onAuthCancel();

        void onAuthEnsure(String code);
    }

    public AuthCodeDialog(Context context) {
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint("请输入授权码");
        // Not cancelable, so back or an outside tap cannot close it; only 取消 or dismiss() can.
        dialog = new AlertDialog.Builder(context)
                .setTitle("授权码")
                .setView(input)
                .setCancelable(false)
                .setNegativeButton("取消", (d, w) -> {
                    if (listener != null) {
                        listener.onAuthCancel();
                    }
                })
                .setPositiveButton("确定", null)
                .create();
        // Replaces the positive button's default handler once the dialog is shown, so a tap on 确定
        // hands over the code but leaves the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String code = input.getText().toString().trim();
            // Blank or all-space input is ignored, and the dialog stays up.
            if (!TextUtils.isEmpty(code) && listener != null) {
                listener.onAuthEnsure(code);
            }
        }));
    }

    public AuthCodeDialog setOnAuthCodeListener(OnAuthCodeListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // Clears the previous entry each time the dialog is shown.
        input.setText(null);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
