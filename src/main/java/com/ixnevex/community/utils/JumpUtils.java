/*
 * Starts the app's screens from a content item, banner, user id or URL by building an Intent and
 * calling startActivity. Some web pages use a different path: the five-argument navigateH5 posts
 * an event on the default EventBus instead, and launching is left to whichever subscriber handles
 * it. navigateBanner and navigageDetails both pick a target by a numeric type code and forward to
 * the single-screen methods.
 */
package com.ixnevex.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.pojo.BannerPojo;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.ui.activity.AllGroupActivity;
import com.ixnevex.community.ui.activity.AllTopicActivity;
import com.ixnevex.community.ui.activity.CommonActivity;
import com.ixnevex.community.ui.activity.CommunityDetailsActivity;
import com.ixnevex.community.ui.activity.PersonalActivity;
import com.ixnevex.community.ui.activity.VideoDetailsActivity;
import com.ixnevex.community.ui.web.MatrixH5Activity;
import com.ixnevex.fc.android.sdk.core.event.GotoEZhouH5Event;

import org.greenrobot.eventbus.EventBus;

public class JumpUtils {

    /**
     * Returns without doing anything when the URL is empty. The target activity class is looked up
     * by name at run time, so if it is not present the ClassNotFoundException is caught and
     * nothing is launched.
     */
    public static void Jump2TMNewsAdH5(Context context, String title, String shareURL, String sharelogo) {
        if (TextUtils.isEmpty(shareURL)) {
            return;
        }
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            Class clsClass = Class.forName("com.pelnelix.ventures.tm_qing_news.web.AdvertiseH5Activity");
            intent.putExtra("title", title);
            intent.putExtra("url", shareURL);
            intent.putExtra("description", title);
            intent.putExtra("thumbnail", sharelogo);
            intent.setClass(context, clsClass);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void navigateH5(Context context, String title, String url, String logo, int id, boolean isNew){
        Intent intent = new Intent(context, MatrixH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        // When isNew is false, the user id is appended as a path segment, for example "a/b" with
        // user id "42" becomes "a/b/42". With no user id, "/undefined" is appended instead, unless
        // the URL already contains it.
        if(!isNew){
            if(!TextUtils.isEmpty(ServerConfig.getUserId())){
                url += "/" + ServerConfig.getUserId();
            }else{
                if(!url.contains("/undefined")){
                    url += "/undefined";
                }
            }
        }
        bundle.putString("LOAD_URL", url);
        bundle.putString("DESCRIPTION", title);
        bundle.putString("THUMBNAIL", logo);
        bundle.putInt("info_id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navigateBanner(Context context, BannerPojo pojo){
        // Type 1 opens a profile and type 3 goes to the event-based web page path. Type 2 opens a
        // video for content types 4 and 10, or the details screen for 12. Any other type or
        // content type does nothing.
        if(pojo.relationType == 1){ // 个人账号
            navigatePersonal(context, pojo.relationId);
        }else if(pojo.relationType == 2){ //内容详情
            if(pojo.contentType == 4){
                navigageVideo(context, pojo.relationId);
            }else if(pojo.contentType == 10){
                navigageVideo(context, pojo.relationId);
            }else if(pojo.contentType == 12){
                JumpUtils.navigateMicDetails(context, pojo.relationId, 12);
            }
        }else if(pojo.relationType == 3){ //url
            JumpUtils.navigateH5(context, pojo.bannerTitle, pojo.bannerUrl, pojo.bannerImg, pojo.bannerId);
        }
    }

    public static void navigatePersonal(Context context, int matrixId){
        // Ids below 1 are ignored, so 0 or a negative id never opens a profile.
        if(matrixId < 1){
            return;
        }
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra("matrix_id", matrixId);
        context.startActivity(intent);
    }

    public static void navigateTopic(Context context, int id){
        // CommonActivity receives the fragment class name as a string, so renaming the fragment
        // class breaks this silently.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("fragment_name", "com.ixnevex.community.ui.fragment.TopicDetailsFragment");
        intent.putExtra("details_id", id);
        context.startActivity(intent);
    }

    public static void navigateGroup(Context context, int id){
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("fragment_name", "com.ixnevex.community.ui.fragment.GroupDetailsFragment");
        intent.putExtra("details_id", id);
        context.startActivity(intent);
    }

    public static void navigageDetails(Context context, MainPojo pojo){
        // Uses the same code mapping as the content branch of navigateBanner: 4 and 10 open a
        // video, 12 opens the details screen with type 12, and anything else does nothing.
        if(pojo.type == 4){ //视频
            JumpUtils.navigageVideo(context, pojo.id);
        }else if(pojo.type == 10){
            JumpUtils.navigageVideo(context, pojo.id);
        }else if(pojo.type == 12){
            JumpUtils.navigateMicDetails(context, pojo.id, 12);
        }
    }

    public static void navigateMicDetails(Context context, int micId, int type){
        Intent intent = new Intent(context, CommunityDetailsActivity.class);
        intent.putExtra("mic_id", micId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void navigageVideo(Context context, int id){
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("video_id", id);
        context.startActivity(intent);
    }

    public static void navigateAllTopic(Context context){
        Intent intent = new Intent(context, AllTopicActivity.class);
        context.startActivity(intent);
    }

    public static void navigateAllGroup(Context context){
        Intent intent = new Intent(context, AllGroupActivity.class);
        context.startActivity(intent);
    }

    public static void navigateH5(Context context, String title, String url, String logo, int id){
        // The id is ignored. The false and the empty string are passed to the event unchanged.
        EventBus.getDefault().post(new GotoEZhouH5Event(url, title, logo, false, ""));
    }
}
