/*
 * Starts PictureSelector for gallery or camera images and answers through a CompletionHandler with
 * the compressed results as base64 strings. It also opens pictures, audio and video in outside
 * viewers. chooseImage and takePhoto share answer, which builds the listener. The four viewer
 * methods share view, which picks a FileProvider or plain URI and starts ACTION_VIEW.
 */
package com.dalvavik.ezhou.h5.jsapi.utils.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dalvavik.ezhou.h5.dsbridge.CompletionHandler;
import com.dalvavik.ezhou.h5.jsapi.utils.ResultJson;
import com.dalvavik.ezhou.utils.FileUtil;
import com.dalvavik.ezhou.utils.VersionUtil;
import com.dalvavik.ezhou.utils.pictureselector.PictureSelectorCompressFileEngine;
import com.dalvavik.ezhou.utils.pictureselector.PictureSelectorGlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * bangdao.media: pictures for the page (base64 data) and viewers for pictures, audio and video.
 */
public class MediaUtil {

    /**
     * msg may hold {"count":n}; the answer is SUCCESS_CODE with a JSON array of base64 pictures, FAIL_CODE on cancel.
     */
    public static void chooseImage(Activity activity, Object msg, CompletionHandler<JSONObject> handler) {
        int count = 1;
        try {
            // For example, {"count":3} gives 3 and MULTIPLE. A missing count reads 0 and is raised
            // to 1, and any parse failure keeps 1, both of which give SINGLE.
            count = Math.max(1, JSON.parseObject(String.valueOf(msg)).getIntValue("count"));
        } catch (Exception ignored) {
        }
        pick(activity, count == 1 ? SelectModeConfig.SINGLE : SelectModeConfig.MULTIPLE, count, handler);
    }

    /** The camera's photo, answered as chooseImage's one picture. */
    public static void takePhoto(Activity activity, CompletionHandler<JSONObject> handler) {
        // A compress engine is set here and in pick because answer reads each result's compressed
        // path.
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(PictureSelectorCompressFileEngine.createEngine())
                .forResult(answer(handler));
    }

    private static void pick(Activity activity, int mode, int max, CompletionHandler<JSONObject> handler) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createEngine())
                .setCompressEngine(PictureSelectorCompressFileEngine.createEngine())
                .setSelectionMode(mode)
                .setMaxSelectNum(max)
                .forResult(answer(handler));
    }

    private static OnResultCallbackListener<LocalMedia> answer(CompletionHandler<JSONObject> handler) {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                List<String> images = new ArrayList<>();
                for (LocalMedia media : result) {
                    // NO_WRAP keeps each string on one line, and the list becomes a JSON array
                    // string carried as the result's data.
                    images.add(Base64.encodeToString(FileUtil.File2byte(media.getCompressPath()), Base64.NO_WRAP));
                }
                handler.complete(new ResultJson(ResultJson.SUCCESS_CODE, JSON.toJSONString(images)).getJsonObj());
            }

            @Override
            public void onCancel() {
                // A cancel answers FAIL_CODE so the page's callback still fires.
                handler.complete(new ResultJson(ResultJson.FAIL_CODE, "已取消", "").getJsonObj());
            }
        };
    }

    public static void previewImage(Activity activity, String url) {
        view(activity, url, "image/*");
    }

    public static void previewImages(Activity activity, List<String> urls, int position) {
        // A null list or an out-of-range position opens nothing, and only the picture at position
        // is shown.
        if (urls != null && position >= 0 && position < urls.size()) {
            view(activity, urls.get(position), "image/*");
        }
    }

    public static void audioPlay(Activity activity, String url) {
        view(activity, url, "audio/*");
    }

    public static void videoPlay(Activity activity, String url) {
        view(activity, url, "video/*");
    }

    private static void view(Activity activity, String url, String type) {
        // A value starting with "/" is taken as a local file and shared through FileProvider under
        // the package name plus ".fileprovider"; anything else is parsed as a URI as it is.
        Uri uri = url.startsWith("/") ? FileProvider.getUriForFile(activity, VersionUtil.getPackageName(activity) + ".fileprovider", new File(url)) : Uri.parse(url);
        try {
            // The read grant lets the viewer open a FileProvider URI, and a failure to start, such
            // as no matching viewer, is ignored.
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (Exception ignored) {
        }
    }
}
