/*
 * Builds a web page share and hands it to ShareX, then runs a follow-up when the share succeeds.
 * Both overloads choose the share image the same way: the first comma-separated entry of the logo,
 * or the app config's share logo when the logo is empty. One overload reports back to the H5
 * fragment; the other records a video or mic forward through FCUtils.
 */
package com.ixnevex.community.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.community.ui.web.MatrixH5Fragment;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

public class ShareH5Utils {


    public static void share(MatrixH5Fragment view, boolean isCloseSample, String title, String description, String logo, String url){

        // Sharing is refused with a toast only when isCloseSample is false and the fragment says
        // it cannot be reprinted.
        if(!isCloseSample && !view.canReprint()){
            UITools.toastShowLong(view.getContext(), "不允许分享");
            return;
        }

        // An empty URL is replaced by the title, so the share link is then the title text.
        if(TextUtils.isEmpty(url)){
            url = title;
        }
        String shareLogo = null;
        if(!TextUtils.isEmpty(logo)){
            String[] array = logo.split(",");
            // The length check matters: a logo of just "," splits to an empty array, and shareLogo
            // stays null. For "a.png,b.png" the share image is "a.png".
            if(array.length >= 1){
                shareLogo = array[0];
            }
        }else{
            AppConfig.Config config = AppConfiger.getInstance().getConfig(view.getContext());
            if(config != null){
                if(!TextUtils.isEmpty(config.shareLogo)){
                    shareLogo = config.shareLogo;
                }
            }
        }
        WebPageObject webPageObject = WebPageObject.obtain(title, description, shareLogo, url);
        ShareX.with(view.getContext())
                .onSucceed(scene -> {
                    Log.d("info", "===分享成功==");
                    view.handleShareCallback();
                })
                .shareWebPage(webPageObject);
    }



    public static void share(Context context, String url, String title, String description, String logo, String type, int id){
        String shareLogo = null;
        if(!TextUtils.isEmpty(logo)){
            String[] array = logo.split(",");
            if(array.length >= 1){
                shareLogo = array[0];
            }
        }else{
            AppConfig.Config config = AppConfiger.getInstance().getConfig(context);
            if(config != null){
                if(!TextUtils.isEmpty(config.shareLogo)){
                    shareLogo = config.shareLogo;
                }
            }
        }
        WebPageObject webPageObject = WebPageObject.obtain(title, description, shareLogo, url);
        ShareX.with(context)
                .onSucceed(scene -> {
                    Log.d("info", "===分享成功==");
                    // Only the exact type "video" records a video forward; any other value, null
                    // included, records a mic forward with the same id.
                    if("video".equals(type)){
                        new FCUtils(context).forwardVideo(id);
                    }else{
                        new FCUtils(context).forwardMic(id);
                    }
                })
                .shareWebPage(webPageObject);
    }

}
