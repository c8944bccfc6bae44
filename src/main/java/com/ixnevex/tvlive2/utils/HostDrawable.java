package com.ixnevex.tvlive2.utils;

import com.xw.tvlive2.R;

/** The radio play and pause icons. */
public class HostDrawable {

    public static int getRadioPlayIcon() {
        return R.drawable.tv_live2_radio_play;
    }

    public static int getRadioPauseIcon() {
        return R.drawable.tv_live2_radio_pause;
    }
}
