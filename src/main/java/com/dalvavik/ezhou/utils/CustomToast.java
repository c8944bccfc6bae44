package com.dalvavik.ezhou.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvavik.ezhou.R;

public class CustomToast {
    /**
     *
     * @param context
     *            上下文
     * @param img
     *            提示图片资源id
     * @param text
     *            提示文字资源id
     * @param duration
     *            显示的时间
     * @return 封装好的Toast
     */
    public static Toast makeToast(Context context, int img, int text, int duration) {
        // The resource-id overloads resolve text with getText, which throws
        // Resources.NotFoundException for an unknown id.
        return makeToast(context, img, context.getResources().getText(text), duration);
    }

    /**
     *
     * @param context
     *            上下文
     * @param text
     *            提示文字资源id
     * @param duration
     *            显示的时间
     * @return 封装好的Toast
     */
    public static Toast makeToast(Context context, int text, int duration) {
        // An image id of 0 selects the text-only layout.
        return makeToast(context, 0, context.getResources().getText(text), duration);
    }

    /**
     *
     * @param context
     *            上下文
     * @param text
     *            要显示的CharSequence文字
     * @param duration
     *            显示的时间
     * @return 封装好的Toast
     */
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return makeToast(context, 0, text, duration);
    }

    /**
     *
     * @param context
     *            上下文
     * @param img
     *            提示图片资源id，为0时不显示图片
     * @param text
     *            要显示的文字
     * @param duration
     *            显示的时间
     * @return 封装好的Toast
     */
    public static Toast makeToast(Context context, int img, CharSequence text, int duration) {

        // makeText sets the duration. Its default view is replaced below.
        Toast toast = Toast.makeText(context, text, duration);
        View view;
        // 0 means no image, so custom_toast is inflated instead of custom_toast_with_img.
        if (img != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.custom_toast_with_img, null);

            ImageView toastImg = view.findViewById(R.id.toastIv);
            // The image is set as the background, so it is drawn to fill the view's bounds.
            toastImg.setBackgroundResource(img);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.custom_toast, null);
        }

        TextView toastText = view.findViewById(R.id.toastTv);
        toastText.setText(text);

        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The toast is returned without being shown. The caller must call show().
        return toast;
    }
}
