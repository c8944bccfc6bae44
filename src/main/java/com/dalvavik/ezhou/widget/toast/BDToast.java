/*
 * Builds centered toasts with a custom view, using the application-wide context from
 * Utils.getApp(), so callers need no Activity. Every public path ends in the four-argument
 * makeToast. The overloads that take a string resource id resolve it to text first, and iconId 0
 * means no icon. That method returns the toast unshown. The three show methods add a preset mipmap
 * icon and a short duration, then show at once.
 */
package com.dalvavik.ezhou.widget.toast;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.dalvavik.ezhou.R;

public class BDToast {

    /**
     * Mipmap ids passed as iconId by the show methods; they are public and not final, so
     * reassigning one changes the icon every later call uses.
     */
    public static int Toast_Warn = R.mipmap.toast_warn, Toast_Success = R.mipmap.toast_success,
        Toast_Fail = R.mipmap.toast_fail;

    /**
     * 操作成功
     *
     * @param msg
     */
    public static void showSuccessToast(String msg) {
        makeToast(Toast_Success, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 操作失败
     *
     * @param msg
     */
    public static void showFailToast(String msg) {
        makeToast(Toast_Fail, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 警告
     *
     * @param msg
     */
    public static void showWarnToast(String msg) {
        makeToast(Toast_Warn, msg, Toast.LENGTH_SHORT).show();
    }

    public static Toast makeToast(int iconId, int msgId, int duration) {
        return makeToast(iconId, Utils.getApp().getResources().getText(msgId), duration);
    }

    public static Toast makeToast(int msgId, int duration) {
        return makeToast(0, Utils.getApp().getResources().getText(msgId), duration);
    }

    public static Toast makeToast(CharSequence msg, int duration) {
        return makeToast(0, msg, duration);
    }

    /**
     * When iconId is 0, the plain widget_toast layout is used and no image view is looked up;
     * otherwise iconId becomes the background of ivPic in widget_toast_with_img. makeText still
     * creates the toast with its duration, but its default view is replaced by root, so the
     * message must be set again on tvMsg.
     */
    public static Toast makeToast(int iconId, CharSequence msg, int duration) {
        Application context = Utils.getApp();
        Toast toast = Toast.makeText(context, msg, duration);
        View root = iconId != 0 ? LayoutInflater.from(context).inflate(R.layout.widget_toast_with_img, null)
            : LayoutInflater.from(context).inflate(R.layout.widget_toast, null);
        if (iconId != 0) {
            ImageView pic = root.findViewById(R.id.ivPic);
            pic.setBackgroundResource(iconId);
        }
        TextView textView = root.findViewById(R.id.tvMsg);
        textView.setText(msg);
        toast.setView(root);
        // Center with zero x and y offsets rather than the toast's default placement.
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
