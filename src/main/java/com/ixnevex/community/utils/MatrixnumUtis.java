/*
 * Runs the module's one-time setup and asks the server to bind the signed-in user. initModule sets
 * the video player backend, the dev kit, tracking and the @-mention parser, and a static flag
 * makes later calls do nothing. bindMatrix reports the result through IdentityCallBack on the main
 * thread.
 */
package com.ixnevex.community.utils;

import android.content.Context;

import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.ixnevex.community.config.callBack.IdentityCallBack;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.IdentityPojo;
import com.ixnevex.community.view.at_edit.AtRichParser;
import com.ixnevex.community.view.at_edit.RichParserManager;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.tmkit.dev.track2.Tracker;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.network.TmOkClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class MatrixnumUtis {

    private static boolean sIsInit;


    private static final String TRACK_ID_NAME = "android_track_id";


    public static void initModule(Context context){
        if(!sIsInit){
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            TmDevkit.init(context);
            TmOkClient.debugEnable(true);
            String channelName = null;
            try{
                // If reading the config throws, channelName stays null and Tracker.init still runs
                // with null.
                channelName = Config.getInstance().getString(TRACK_ID_NAME);
            }catch (Exception e){
                e.printStackTrace();
            }
            Tracker.init(context, channelName);
            Track.setUser(context);
            RichParserManager.getManager().registerRichParser(new AtRichParser());
            // The flag is set only after every step has run, so an exception above leaves it false
            // and the next call repeats the whole setup.
            sIsInit = true;
        }
    }

    public static void bindMatrix(Context context, IdentityCallBack callBack){
        User user = UITools.toLogin(context);
        // UITools.toLogin returns null when there is no user; the method then returns without
        // calling either callback method.
        if(user == null){
            return;
        }
        Api.getInstance().service.bindMatrix(user.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Success needs both code 200 and a non-null body. Any other response passes
                    // the server's message to onFailder, and a stream error passes a fixed
                    // message.
                    if(data.code == 200 && data.data != null){
                        callBack.onSuccess(((IdentityPojo) data.data).matrixId);
                    }else{
                        callBack.onFailder(data.message);
                    }
                }, e ->{
                    callBack.onFailder("认证失败");
                    e.printStackTrace();
                });
    }
}
