/*
 * Opens the dialer and checks runtime permissions, warning the user about a missing permission
 * either with a top-anchored AnyLayer dialog or with a toast. The dialog path shares two static
 * fields. show_diaolog stops a second dialog from opening, and layer_view holds the shown layer so
 * close_dialog can dismiss it and clear the flag.
 */
package com.dalvavik.ezhou.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dalvavik.ezhou.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class PhoneUtil {

    public static Layer layer_view;
    public static boolean show_diaolog = false;

    //打开拨号界面
    public static void call(Context mActivity, String phone) {
        // ACTION_DIAL only fills the number into the dialer without placing the call. The number
        // is encoded so characters such as # stay part of the tel: URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone)));
        // Required when the context passed in is not an Activity, because starting an activity
        // from any other context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    //判断是否拥有全部所需权限
    public static boolean is_have_permission(Context mActivity, String[] need_list, final String text) {
        boolean isHave = true;
        // Stops at the first denied permission. An empty array leaves isHave true and shows
        // nothing.
        for (int i = 0; i < need_list.length; i++) {
            int permission = ActivityCompat.checkSelfPermission(mActivity, need_list[i]);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                continue;
            } else if (permission == PackageManager.PERMISSION_DENIED) {
                isHave = false;
                break;

            }
        }
        // Concatenating with an empty string turns a null text into "null", so only an empty text
        // suppresses the dialog. The flag is cleared only by close_dialog, not by the dialog's own
        // button, so later calls show no dialog until close_dialog runs.
        if (!show_diaolog && !isHave && ("" + text).length() > 0) {
            show_diaolog = true;
            AnyLayer.dialog(mActivity)
                    .contentView(R.layout.pop_system)
                    .backgroundColorRes(R.color.dialog_bg)
                    .gravity(Gravity.TOP)
                    .bindData(new Layer.DataBinder() {
                        @Override
                        public void bindData(Layer mLayer) {
                            PhoneUtil.layer_view = mLayer;
                            TextView tv_title = mLayer.getView(R.id.tv_title);
                            TextView tv_content = mLayer.getView(R.id.tv_content);
                            View addcar = mLayer.getView(R.id.addcar);
                            tv_title.setText("提示");
                            tv_content.setText(text + "\n***如已拒绝需到设置页面手动打开***");
                            addcar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PhoneUtil.layer_view.dismiss();
                                }
                            });
                        }
                    })
                    .show();
        }

        return isHave;
    }

    //判断是否拥有全部所需权限   并进行Toast提示用户
    public static boolean is_have_permission_showToast(Context mActivity, String[] need_list, final String text) {
        boolean isHave = true;
        for (int i = 0; i < need_list.length; i++) {
            int permission = ActivityCompat.checkSelfPermission(mActivity, need_list[i]);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                continue;
            } else if (permission == PackageManager.PERMISSION_DENIED) {
                isHave = false;
                break;

            }
        }
        // This variant keeps no shared flag, so every call that finds a missing permission and has
        // non-empty text shows a new toast.
        if (!isHave && ("" + text).length() > 0) {
            Toast.makeText(mActivity, "您已拒绝" + text + "申请,如需请到“设置”-“应用权限” 打开", Toast.LENGTH_SHORT).show();

        }
        return isHave;
    }

    //关闭询问弹窗
    public static void close_dialog() {
        // When no layer has been stored, the flag is left unchanged.
        if (layer_view != null) {
            layer_view.dismiss();
            show_diaolog = false;
        }
    }
}
