/*
 * Fetches the community display settings from the server, turns their key/value list into a
 * ConfigData, hands it to a listener and caches it as JSON in the community_sp preferences file,
 * from which getConfigData reads it back later. Also opens the image browser for a list of URLs
 * and copies a text line-spacing value from the SDK config into ServerConfig.
 */
package com.ixnevex.community.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.OnConfigListener;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.photo_browse.ImageBrowseIntent;
import com.ixnevex.community.pojo.CommunityConfig;
import com.ixnevex.community.pojo.ConfigData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.bravanex.android.devkit.utils.SPEditor;

public class CommunityUtils {
    private static final String SP_NAME = "community_sp";
    private static final String COMMUNITY_CONFIG = "community_config";

    /**
     * 查看大图
     *
     * @param view       点击的view
     * @param images     图片列表
     * @param showViewId 点击的id
     */
    public static void showImageBigView(ImageView view, List<String> images, int showViewId) {
        // The clicked view only supplies the Context; images and showViewId go to the browser
        // unchanged.
        ImageBrowseIntent.showUrlImageBrowse(view.getContext(), images, showViewId);
    }

    public static void getConfig(final Context context, OnConfigListener listener) {
        // The request runs on an io thread and both handlers run on the main thread, so the
        // listener may touch views directly.
        Api.getInstance().service.getCommunitySetting().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(communityConfig -> {
                    if (communityConfig != null) {
                        ConfigData configData = new ConfigData();
                        // Each known key fills one ConfigData field and unknown keys are ignored;
                        // if a key appears twice, the later entry wins. content_statistics_show is
                        // the only value parsed as an int, so it must be numeric text.
                        for (CommunityConfig.DataBean config : communityConfig.data) {
                            if ("content_statistics_show".equals(config.key)) {
                                configData.showStatistics = Integer.parseInt(config.value);
                            } else if ("topic_background".equals(config.key)) {
                                configData.topicBackGround = config.value;
                            } else if ("group_background".equals(config.key)) {
                                configData.groupBackGround = config.value;
                            } else if ("matrix_background".equals(config.key)) {
                                configData.matrixBackground = config.value;
                            } else if ("topic_icon".equals(config.key)) {
                                configData.topicIcon = config.value;
                            } else if ("topic_font_color".equals(config.key)) {
                                configData.topicFontColor = config.value;
                            } else if ("topic_font_backgroud_color".equals(config.key)) {
                                configData.topicFontBgColor = config.value;
                            } else if ("group_icon".equals(config.key)) {
                                configData.groupIcon = config.value;
                            } else if ("group_list_background".equals(config.key)) {
                                configData.groupListBg = config.value;
                            } else if ("post_enter".equals(config.key)) {
                                configData.postEnter = config.value;
                            } else if ("topic_recommend_icon".equals(config.key)) {
                                configData.topicRecommendIcon = config.value;
                            } else if ("center_background".equals(config.key)) {
                                configData.centerBackground = config.value;
                            } else if ("entry_icon".equals(config.key)) {
                                configData.entryIcon = config.value;
                            }

                        }
                        // The listener is notified before the cache write, so code in onSuccess
                        // that calls getConfigData still sees the previously cached value.
                        if (listener != null) {
                            listener.onSuccess(configData);
                        }

                        Gson gson = new Gson();
                        String json = gson.toJson(configData);
                        new SPEditor(context, SP_NAME).beginTransaction().put(COMMUNITY_CONFIG, json).apply();
                    }
                }, throwable -> {
                    // On an error from the request the cache keeps its previous value and the
                    // listener gets a fixed failure message.
                    throwable.printStackTrace();
                    if (listener != null) {
                        listener.onFailer("获取配置接口失败");
                    }
                });
    }

    /**
     * 获取文字间距
     *
     * @param context
     */
    public static void getSpace(Context context) {
        float spance = com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getFloat("textview_space");
        // Values below 1 leave ServerConfig.textViewLineSpance at its current value, e.g. 0.5 is
        // ignored while 1.2 is applied.
        if (spance >= 1) {
            ServerConfig.textViewLineSpance = spance;
        }
    }

    public static ConfigData getConfigData(Context context) {
        String string = new SPEditor(context, SP_NAME).getString(COMMUNITY_CONFIG);
        // Returns null while nothing has been cached, so callers must handle a missing ConfigData
        // before the first successful getConfig.
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            return gson.fromJson(string, ConfigData.class);
        }
        return null;
    }
}
