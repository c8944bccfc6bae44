// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, not served): the members the shell calls.
package com.xuexiang.xupdate.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IPrompterProxy;

/** The library's own update dialog: title, content, update (starts the download) and cancel. */
public class UpdateDialog {
    private final AlertDialog dialog;

    private UpdateDialog(AlertDialog dialog) { this.dialog = dialog; }

    public static UpdateDialog newInstance(Context context, UpdateEntity entity, IPrompterProxy proxy, PromptEntity promptEntity) {
        return new UpdateDialog(new AlertDialog.Builder(context)
                .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                .setMessage(entity.getUpdateContent())
                .setPositiveButton("升级", (d, w) -> proxy.startDownload(entity, null))
                .setNegativeButton("取消", (d, w) -> proxy.cancelDownload())
                .setCancelable(!entity.isForce())
                .create());
    }

    public void show() { dialog.show(); }
}
