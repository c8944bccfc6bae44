package com.ixnevex.tvlive2.utils;

import android.content.Context;
import android.view.View;

import com.ixnevex.tvlive2.ServerConfig;
import com.ixnevex.tvlive2.network.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Start-up of the TV/radio screens: the network module and the channel's settings. */
public class TvRadioUtils {

    public static void initModel(Context context) {
        Api.getInstance();
    }

    /** Reads the channel settings: schedule days, and the program-list menu shown or not. */
    public static void getConfig(Context context, View menu) {
        Api.getInstance().service.getConfig(ServerConfig.getHeader(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    if (config.data == null) {
                        return;
                    }
                    if (config.data.recent_days > 0) {
                        ServerConfig.recentDays = config.data.recent_days;
                    }
                    if (menu != null) {
                        menu.setVisibility(config.data.show_menu == 1 ? View.VISIBLE : View.GONE);
                    }
                }, Throwable::printStackTrace);
    }
}
