/*
 * Forwards media requests from page scripts to MediaUtil, passing the activity from the shared
 * weak reference. Image selection and photo capture hand their CompletionHandler to MediaUtil,
 * which decides when the page gets its answer. Audio and video playback complete the handler with
 * an empty object as soon as playback has been started. Previews are one-way: a single preview
 * uses the message as a plain string, and a multi-image preview expects a JSON object with an
 * images array and a position.
 */
package com.dalvavik.ezhou.h5.jsapi;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvavik.ezhou.h5.dsbridge.CompletionHandler;
import com.dalvavik.ezhou.h5.jsapi.utils.media.MediaUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class JSAPI_Media {

    private WeakReference<FragmentActivity> weakReference;

    public JSAPI_Media(WeakReference<FragmentActivity> weakReference) {
        this.weakReference = weakReference;
    }

    /**
     * 从相册选择图片接口
     */
    @JavascriptInterface
    public void chooseImage(Object msg, CompletionHandler<JSONObject> handler) {
        MediaUtil.chooseImage(weakReference.get(),msg,handler);
    }

    /**
     * 打开拍照接口，并返回图片数据
     */
    @JavascriptInterface
    public void takePhoto(Object msg, CompletionHandler<JSONObject> handler) {
        MediaUtil.takePhoto(weakReference.get(),handler);
    }

    /**
     * 预览图片接口
     */
    @JavascriptInterface
    public void previewImage(Object msg) {
        // The whole message, converted with String.valueOf, is passed as the single image value.
        MediaUtil.previewImage(weakReference.get(),String.valueOf(msg));
    }

    /**
     * 预览图片接口(多个)
     */
    @JavascriptInterface
    public void previewImages(Object msg) {
        // The images field is read as text and parsed again as a list of strings, so
        // {"images":["a.jpg","b.jpg"],"position":1} gives two entries.
        List<String> imgsList = JSON.parseArray(JSON.parseObject(msg.toString()).getString("images"), String.class);
        // getIntValue turns a missing position into 0.
        int position =JSON.parseObject(msg.toString()).getIntValue("position");
        MediaUtil.previewImages(weakReference.get(),imgsList,position);
    }

    /**
     * 播放音频接口
     */
    @JavascriptInterface
    public void audioPlay(Object msg, CompletionHandler<JSONObject> handler) {
        MediaUtil.audioPlay(weakReference.get(),String.valueOf(msg));
        // The page is answered immediately with an empty object, which confirms only that playback
        // was requested.
        handler.complete(new JSONObject());
    }

    /**
     * 播放视频接口
     */
    @JavascriptInterface
    public void videoPlay(Object msg, CompletionHandler<JSONObject> handler) {
        MediaUtil.videoPlay(weakReference.get(),String.valueOf(msg));
        handler.complete(new JSONObject());
    }


}
