/*
 * Checks a ShareItem according to its shareType and hands it to the matching WechatUtil share
 * method for text, image, webpage or miniprogram. A failed check, a null item or an unknown type
 * reports an ErrorCode of -1 to the listener, if one is given, and returns without sharing. An
 * image or mini-program thumbnail given as data rather than an http URL is first written to
 * share.jpg in the cache directory, and thumbData is then pointed at that file.
 */
package com.dalvavik.ezhou.share;

import android.app.Activity;

import com.dalvavik.ezhou.pay.ErrorCode;
import com.dalvavik.ezhou.pay.OnFinishListener;
import com.dalvavik.ezhou.pay.WechatUtil;
import com.dalvavik.ezhou.utils.ImageUtil;
import com.dalvavik.ezhou.utils.StringUtil;

import java.io.File;

public class ShareUtil {

    private WechatUtil wechatUtil;

    private Activity activity;

    public ShareUtil(Activity activity) {
        this.activity = activity;
        // Each ShareUtil creates its own WechatUtil from the same activity.
        wechatUtil = new WechatUtil(activity);
    }


    /**
     * 分享到app
     */
    public void shareByApp(final ShareItem shareItem, final OnFinishListener finishListener) {
        // A null item gets the same message as an unknown type.
        if (null == shareItem) { //参数有误
            if (finishListener != null) {
                finishListener.onError(new ErrorCode(-1, "参数有误"));
            }
            return;
        }
        String shareType = shareItem.getShareType();
        if ("text".equals(shareType)) { //文本
            String text = shareItem.getText();
            if (StringUtil.isEmpty(text)) {
                if (finishListener != null) {
                    finishListener.onError(new ErrorCode(-1, "分享内容不能为空"));
                }

                return;
            }
            // Size is counted in bytes of the default charset and integer-divided by 1024, so
            // 10239 bytes pass and 10240 bytes fail.
            if (text.getBytes().length / 1024 >= 10) {
                if (finishListener != null) {
                    finishListener.onError(new ErrorCode(-1, "文字长度必须小于10K"));
                }
                return;
            }
            wechatUtil.shareText(shareItem, finishListener);
        } else if ("image".equals(shareType)) { //图片
            String imgUrl = shareItem.getImageUrl();
            String imgData = shareItem.getImageData();
            if (StringUtil.isEmpty(imgUrl) && StringUtil.isEmpty(imgData)) {
                if (finishListener != null) {
                    finishListener.onError(new ErrorCode(-1, "图片对象不能为空"));
                }
                return;
            }
            // Inline data takes precedence when both a URL and data are set. Either way, the image
            // source is copied into thumbData before sharing.
            if (!StringUtil.isEmpty(imgData)) {
                // The file name is fixed, so each share overwrites the file saved by the previous
                // one.
                String localPath = activity.getCacheDir().getPath() + File.separator + "share.jpg";
                ImageUtil.saveBaseBitmap(activity, localPath, imgData);
                shareItem.setThumbData(localPath);
            }else{
                shareItem.setThumbData(shareItem.getImageUrl());
            }
            wechatUtil.shareImage(shareItem, finishListener);
        } else if ("webpage".equals(shareType)) { //网页
            if (StringUtil.isEmpty(shareItem.getWebpageUrl())) {
                if (finishListener != null) {
                    finishListener.onError(new ErrorCode(-1, "分享对象不能为空"));
                }
                return;
            }
            wechatUtil.shareWeb(shareItem, finishListener);
        } else if ("miniprogram".equals(shareType)) { //小程序
            // userName is checked before path, so when both are empty only the userName error is
            // reported.
            if (StringUtil.isEmpty(shareItem.getUserName())) {
                if (finishListener != null) {
                    finishListener.onError(new ErrorCode(-1, "分享源Id不能为空"));
                }
                return;
            }
            if (StringUtil.isEmpty(shareItem.getPath())) {
                if (finishListener != null) {
                    finishListener.onError(new ErrorCode(-1, "分享路径不能为空"));
                }
                return;
            }
            String thumbImg = shareItem.getThumbData();
            if (!StringUtil.isEmpty(thumbImg)) {
                // A thumbnail that does not start with "http" is treated as image data and saved
                // to the cache file. URLs are passed through unchanged, and an empty thumbnail is
                // allowed.
                if(!thumbImg.startsWith("http")) {
                    String localPath = activity.getCacheDir().getPath() + File.separator + "share.jpg";
                    ImageUtil.saveBaseBitmap(activity, localPath, thumbImg);
                    shareItem.setThumbData(localPath);
                }
            }
            wechatUtil.shareMini(shareItem, finishListener);
        } else { //不支持的类型
            // A null or unrecognised shareType ends up here.
            if (finishListener != null) {
                finishListener.onError(new ErrorCode(-1, "参数有误"));
            }
        }
    }

}
