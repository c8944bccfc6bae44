/*
 * startLive puts the live's H5 URL, id and title into extras for LiveH5Activity; startLiveAndId
 * passes only the id to StartVideoDetailUtil's room launcher, which adds a new-task flag when the
 * context is not an Activity, so any Context works there.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelbelio.news.mobile.live_xm.LiveH5Activity;
import com.pelbelio.news.mobile.live_xm.pojo.Live2Details;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;

/** Opens a live: a v1 live's H5 page, or a v2 live's room. */
public class LiveUtils {

    public static void startLive(Activity activity, LiveDetailsRes live) {
        Intent intent = new Intent(activity, LiveH5Activity.class);
        intent.putExtra(LiveH5Activity.H5_URL, live.h5LiveUrl);
        intent.putExtra("live_id", live.getId());
        intent.putExtra("live_title", live.getTitle());
        activity.startActivity(intent);
    }

    public static void startLiveAndId(Context context, Live2Details live) {
        StartVideoDetailUtil.startLiveRoomActivity(context, live.getId());
    }
}
