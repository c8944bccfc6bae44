/*
 * Asks the server, on an io thread, to raise the video's counter named by field; the reply is
 * ignored, errors are only printed, and the returned Disposable allows cancelling.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.network.Api;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Counters of a video on the server (field: scan_num views, ...). */
public class IncVideoUtils {

    public static Disposable incVideoScan(Context context, int videoId, String field) {
        return Api.getInstance().service.incVideoScan(videoId, field)
                .subscribeOn(Schedulers.io())
                .subscribe(r -> { }, Throwable::printStackTrace);
    }
}
