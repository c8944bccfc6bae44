/*
 * Builds a bottom sheet in code: a white vertical list of four text rows. Three rows forward a tap
 * to the OnSelectedListener set with setOnSelectListener, and the last row only closes the sheet.
 * Every row dismisses the sheet before running its action.
 */
package com.ixnevex.community.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet offering: pick a photo, take a photo or video, pick a video, cancel.
 */
public class SelectPhotoBottom extends BottomSheetDialog {

    public interface OnSelectedListener {
        void onPickPhoto();

        void onTakePhoto();

        void onPickVideo();
    }

    /**
     * Read at tap time, so it may be set after construction. While it is null, the three choice
     * rows only dismiss.
     */
    private OnSelectedListener listener;

    public SelectPhotoBottom(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(item(context, "从相册选择图片", v -> {
            if (listener != null) listener.onPickPhoto();
        }));
        layout.addView(item(context, "拍摄", v -> {
            if (listener != null) listener.onTakePhoto();
        }));
        layout.addView(item(context, "从相册选择视频", v -> {
            if (listener != null) listener.onPickVideo();
        }));
        // The cancel row has no action, so tapping it only dismisses the sheet.
        layout.addView(item(context, "取消", null));
        setContentView(layout);
    }

    private TextView item(Context context, String text, View.OnClickListener action) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        // 14 dp of vertical padding converted to pixels, for example 42 px at density 3, truncated
        // by the int cast.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        // Wraps the action so that whichever row is tapped, the sheet is dismissed before the
        // listener runs.
        textView.setOnClickListener(v -> {
            dismiss();
            if (action != null) action.onClick(v);
        });
        return textView;
    }

    public void setOnSelectListener(OnSelectedListener listener) {
        this.listener = listener;
    }
}
