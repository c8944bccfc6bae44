/*
 * Shows the registration agreement in a two-button alert dialog built from the given context. Only
 * the positive button reaches the caller's listener; the negative one just closes the dialog.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The community user agreement, shown before a matrix account is registered; agreeing calls the
 * listener.
 */
public class AgreeMentDialog {

    public interface OnAgreeListener {
        void onAgree();
    }

    private final Context context;

    public AgreeMentDialog(Context context) {
        this.context = context;
    }

    public void showDialog(OnAgreeListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("社区用户注册服务协议")
                .setMessage(context.getString(com.ixnevex.community.R.string.fc_community_mic_register_protocol))
                .setPositiveButton("同意", (dialog, which) -> {
                    // The listener is called without a null check, so a null listener fails only
                    // when the user taps agree.
                    dialog.dismiss();
                    listener.onAgree();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }
}
