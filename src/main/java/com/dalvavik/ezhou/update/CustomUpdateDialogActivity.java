/*
 * Shows the update prompt passed to show and drives its download. show stores the entities in
 * static fields and starts the activity, and onCreate reads them, fills the texts and wires the
 * buttons. download shows progress and, through the proxy's listener, opens the installer when the
 * file arrives. close cancels the download and finishes. Once the activity is really finishing,
 * onDestroy recycles the proxy and clears the proxy and update entity.
 */
package com.dalvavik.ezhou.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IPrompterProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.dalvavik.ezhou.utils.VersionUtil;
import com.dalvavik.isezhou.databinding.XupdateLayoutUpdatePrompterBinding;

import java.io.File;

/**
 * The update prompt (layout xupdate_layout_update_prompter): version and notes, "升级" downloads with progress and
 * opens the package installer; close and ignore are offered unless the update is forced, whose prompt stays (安装).
 */
public class CustomUpdateDialogActivity extends Activity {
    /**
     * These are static because the Intent built in show carries none of these objects, and each
     * show overwrites the previous values.
     */
    private static UpdateEntity sUpdateEntity;
    private static IPrompterProxy sPrompterProxy;
    private static PromptEntity sPromptEntity;
    private XupdateLayoutUpdatePrompterBinding layout;

    public static void show(Context context, UpdateEntity updateEntity, IPrompterProxy prompterProxy, PromptEntity promptEntity) {
        sUpdateEntity = updateEntity;
        sPrompterProxy = prompterProxy;
        sPromptEntity = promptEntity;
        Intent intent = new Intent(context, CustomUpdateDialogActivity.class);
        // A non-Activity context needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = XupdateLayoutUpdatePrompterBinding.inflate(getLayoutInflater());
        setContentView(layout.getRoot());
        UpdateEntity entity = sUpdateEntity;
        // With no entity from show there is nothing to prompt, so the screen closes at once.
        if (entity == null) {
            finish();
            return;
        }
        // Touches outside do not dismiss the prompt. With close and ignore hidden and back
        // blocked, a forced update leaves only the update button.
        setFinishOnTouchOutside(false);
        layout.tvTitle.setText("是否升级到" + entity.getVersionName() + "版本？");
        layout.tvUpdateInfo.setText(entity.getUpdateContent());
        layout.llClose.setVisibility(entity.isForce() ? View.GONE : View.VISIBLE);
        layout.tvIgnore.setVisibility(entity.isForce() ? View.GONE : View.VISIBLE);
        layout.ivClose.setOnClickListener(v -> close());
        layout.tvIgnore.setOnClickListener(v -> close());
        layout.btnUpdate.setOnClickListener(v -> download(entity));
    }

    private void download(UpdateEntity entity) {
        // The button is hidden while downloading so it cannot start a second download.
        layout.btnUpdate.setVisibility(View.GONE);
        layout.npbProgress.setVisibility(View.VISIBLE);
        sPrompterProxy.startDownload(entity, new OnFileDownloadListener() {
            @Override
            public void onStart() {
                layout.npbProgress.setProgress(0);
            }

            @Override
            public void onProgress(float progress, long total) {
                // progress is scaled by 100 and rounded, e.g. 0.426 gives 43.
                layout.npbProgress.setProgress(Math.round(progress * 100));
            }

            @Override
            public boolean onCompleted(File file) {
                // The downloaded file is shared under the package name plus ".fileprovider", with
                // a read grant, so the installer can read it.
                Uri uri = FileProvider.getUriForFile(CustomUpdateDialogActivity.this, VersionUtil.getPackageName(CustomUpdateDialogActivity.this) + ".fileprovider", file);
                Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                View.OnClickListener installer = v -> {
                    try {
                        startActivity(install);
                    } catch (Exception ignored) {
                    }
                };
                // The installer runs once right away, and keeping it as a listener lets the forced
                // case attach the same install to the button.
                installer.onClick(null);
                if (entity.isForce()) { // a forced update keeps its prompt in front and offers the install again
                    layout.npbProgress.setVisibility(View.GONE);
                    layout.btnUpdate.setText("安装");
                    layout.btnUpdate.setOnClickListener(installer);
                    layout.btnUpdate.setVisibility(View.VISIBLE);
                    return true;
                }
                // A non-forced update closes the prompt after handing the package to the
                // installer.
                finish();
                return true;
            }

            @Override
            public void onError(Throwable throwable) {
                layout.npbProgress.setVisibility(View.GONE);
                layout.btnUpdate.setVisibility(View.VISIBLE);
                Toast.makeText(CustomUpdateDialogActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                // The button is shown again for another try, and the prompt also closes unless the
                // prompt entity asks to ignore download errors.
                if (sPromptEntity == null || !sPromptEntity.isIgnoreDownloadError()) {
                    close();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // a forced update cannot be left
        if (sUpdateEntity == null || !sUpdateEntity.isForce()) {
            super.onBackPressed();
        }
    }

    private void close() {
        if (sPrompterProxy != null) {
            // Cancels any download in progress; both the close icon and ignore come here.
            sPrompterProxy.cancelDownload();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the activity is only being recreated, such as on rotation, so
        // the proxy and entity survive for the new instance.
        if (isFinishing() && sPrompterProxy != null) {
            sPrompterProxy.recycle();
            sPrompterProxy = null;
            sUpdateEntity = null;
        }
        super.onDestroy();
    }
}
