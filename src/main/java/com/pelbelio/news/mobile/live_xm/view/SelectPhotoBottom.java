/*
 * Builds a bottom-sheet menu in code with four stacked rows: three report a choice to the listener
 * set through setOnSelectListener, and the last only closes the sheet. The view tree is made once
 * in the constructor, so show can reopen the same sheet.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The bottom sheet to add media to an image-text entry: take one, pick photos, pick a video. */
public class SelectPhotoBottom {

    public interface OnSelectedListener {
        void onTakePhoto();

        void onPickPhoto();

        void onPickVideo();
    }

    private final BottomSheetDialog dialog;
    private OnSelectedListener listener;

    public SelectPhotoBottom(Activity activity) {
        dialog = new BottomSheetDialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Each lambda reads the listener field when tapped, not when built, so a listener set
        // after construction is the one called.
        root.addView(item(activity, "拍摄", () -> listener.onTakePhoto()));
        root.addView(item(activity, "从相册选择图片", () -> listener.onPickPhoto()));
        root.addView(item(activity, "从相册选择视频", () -> listener.onPickVideo()));
        root.addView(item(activity, "取消", null));
        dialog.setContentView(root);
    }

    private TextView item(Activity activity, String text, Runnable action) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 36, 0, 36);
        // Dismissing comes first, so every row closes the sheet; the action runs only when the row
        // has one and a listener is set, so with no listener a tap just closes it.
        view.setOnClickListener(v -> {
            dialog.dismiss();
            if (action != null && listener != null) {
                action.run();
            }
        });
        return view;
    }

    public void setOnSelectListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
