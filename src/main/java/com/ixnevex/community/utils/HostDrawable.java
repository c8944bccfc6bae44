/*
 * Supplies the drawable resource IDs for the video play and pause icons, and keeps a static host
 * name string that setHostName overwrites.
 */
package com.ixnevex.community.utils;

import com.ixnevex.community.R;

public class HostDrawable {

    private static final String NM_HOST_NAME ="cyy_nmg";

    public static final String HOST_NAME = "check_host_name";
    private static String hostName = "";

    public static void setHostName(String hostName){
        HostDrawable.hostName = hostName;
    }

    public static int getPlayIcon(){
        return R.mipmap.fc_communiry_video_click_play_selector_nm2;
    }

    public static int getPauseIcon(){
        return R.mipmap.fc_community_video_click_pause_selector_nm2;
    }

}
