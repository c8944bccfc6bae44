// Stand-in for PictureSelector (io.github.lucksiege:pictureselector, not served): the members the shell calls.
// The gallery is a stand-in device: the picture the user picks is the file named by the setting gallery.pick
// (system property, comma separated for several); without it the user cancels. The camera is one too: the photo it
// takes is the file of the setting camera.frame (the frame the shell's QR camera sees); without it the user cancels.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) { this.activity = activity; }

    public static PictureSelector create(Activity activity) { return new PictureSelector(activity); }

    public SelectionModel openGallery(int mimeType) { return new SelectionModel(activity, "gallery.pick"); }

    public SelectionModel openCamera(int mimeType) { return new SelectionModel(activity, "camera.frame").setSelectionMode(SelectModeConfig.SINGLE); }

    public static final class SelectionModel {
        private final Activity activity;
        private final String setting;
        private CompressFileEngine compressEngine;
        private int selectionMode = SelectModeConfig.MULTIPLE;
        private int maxSelectNum = Integer.MAX_VALUE;

        SelectionModel(Activity activity, String setting) { this.activity = activity; this.setting = setting; }
        public SelectionModel setImageEngine(ImageEngine engine) { return this; }
        public SelectionModel setCompressEngine(CompressFileEngine engine) { this.compressEngine = engine; return this; }
        public SelectionModel setSelectionMode(int mode) { this.selectionMode = mode; return this; }
        public SelectionModel setMaxSelectNum(int max) { this.maxSelectNum = max; return this; }

        public void forResult(OnResultCallbackListener<LocalMedia> listener) {
            String picked = System.getProperty(setting);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (picked == null || picked.isEmpty()) {
                    listener.onCancel();
                    return;
                }
                ArrayList<LocalMedia> result = new ArrayList<>();
                for (String path : picked.split(",")) {
                    LocalMedia media = new LocalMedia(path);
                    if (compressEngine != null) media.setCompressPath(compressEngine.onStartCompress(activity, path));
                    result.add(media);
                    if (selectionMode == SelectModeConfig.SINGLE || result.size() >= maxSelectNum) break;
                }
                listener.onResult(result);
            });
        }
    }
}
