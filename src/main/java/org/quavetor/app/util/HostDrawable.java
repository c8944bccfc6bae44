/*
 * Picks drawable resource ids for the play, pause and placeholder images, based on a host name
 * read once from the SDK config. initModel must run before the getters are used. Until it runs, or
 * if the config read throws, hostName stays empty and every getter returns its default drawable.
 * Only an exact match with NM_HOST_NAME switches a getter to its alternate drawable.
 */
package org.quavetor.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.pelnelix.ventures.devkit.TmDevkit;

import org.quavetor.app.R;

public class HostDrawable {

    /**
     * Guarded by sIsInit, so TmDevkit.init and the config read run at most once. The flag is set
     * even when the read throws, so a failed read is not retried on a later call.
     */
    public static void initModel(Context context) {
        if (!sIsInit) {
            TmDevkit.init(context);
            try {
                hostName = Config.getInstance().getString(HOST_NAME);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sIsInit = true;
        }
    }

    private static boolean sIsInit;

    public static final String HOST_NAME = "check_host_name";

    private static final String NM_HOST_NAME = "cyy_nmg";

    /**
     * Starts empty, so every getter returns its default before initModel has run.
     */
    private static String hostName = "";

    public static int getPlayIcon() {
        if (!TextUtils.isEmpty(hostName)) {
            if (NM_HOST_NAME.equals(hostName)) {
                return R.drawable.ic_play_big_nm;
            }
        }
        return R.drawable.exomedia_ic_play_arrow_white;
    }

    public static int getPauseIcon() {
        if (!TextUtils.isEmpty(hostName)) {
            if (NM_HOST_NAME.equals(hostName)) {
                return R.drawable.ic_play_big_pause_nm;
            }
        }
        return R.drawable.exomedia_ic_pause_white;
    }

    public static int getImageDefault() {
        if (!TextUtils.isEmpty(hostName)) {
            if (NM_HOST_NAME.equals(hostName)) {
                return R.drawable.img_default_nm;
            }
        }
        return R.drawable.img_default;
    }

    /**
     * Uses the same alternate placeholder as getImageDefault, so the two getters differ only in
     * their default drawable.
     */
    public static int getImageDefaultVideo() {
        if (!TextUtils.isEmpty(hostName)) {
            if (NM_HOST_NAME.equals(hostName)) {
                return R.drawable.img_default_nm;
            }
        }
        return R.drawable.img_default_video;
    }
}
