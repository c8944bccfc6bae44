/*
 * Shows a full-width popup at the bottom of the window with one "save picture" button. A tap
 * closes the popup and starts a thread. The thread loads the image with Glide, writes it as a JPEG
 * through MediaStore and posts SAVED to the caller's handler. A failure on that thread is only
 * printed, so the handler gets no message.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.OutputStream;

/** The "save picture" popup of a long-pressed web image; the handler gets 10011 once saved. */
public class PopupWindowUtils {
    private static final int SAVED = 10011;
    /**
     * A single shared instance that holds no state between calls.
     */
    private static final PopupWindowUtils INSTANCE = new PopupWindowUtils();

    public static PopupWindowUtils getInstance() {
        return INSTANCE;
    }

    public void show(View anchor, String imageUrl, Handler handler) {
        TextView save = new TextView(anchor.getContext());
        int padding = (int) (16 * anchor.getResources().getDisplayMetrics().density);
        save.setPadding(padding, padding, padding, padding);
        save.setGravity(Gravity.CENTER);
        save.setText("保存图片");
        save.setTextColor(Color.BLACK);
        save.setBackgroundColor(Color.WHITE);
        // Passing true makes the popup focusable, so a touch outside it or the back key dismisses
        // it.
        PopupWindow popup = new PopupWindow(save, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        save.setOnClickListener(v -> {
            popup.dismiss();
            // Glide's submit().get() blocks until the bitmap is ready, so the work runs off the
            // main thread.
            new Thread(() -> {
                try {
                    Bitmap bitmap = Glide.with(anchor.getContext().getApplicationContext()).asBitmap().load(imageUrl).submit().get();
                    ContentValues values = new ContentValues();
                    // The display name comes from the current milliseconds, so each save gets a
                    // name such as img_ followed by that number and ".jpg".
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    android.net.Uri uri = anchor.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    try (OutputStream out = anchor.getContext().getContentResolver().openOutputStream(uri)) {
                        // The JPEG is written at quality 90 into the stream that the inserted
                        // MediaStore entry opened.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    // The message goes from the worker thread to the handler's own looper, which
                    // is where the caller reacts to the save.
                    handler.sendEmptyMessage(SAVED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        });
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
