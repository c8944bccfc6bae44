/*
 * Gson-mapped display settings: a media title, a plate type string and a text line spacing read as
 * a float.
 */
package com.ixnevex.community.bean;

import com.google.gson.annotations.SerializedName;

public class BottomConfig {
    @SerializedName("media_title")
    public String mediaTitle;
    @SerializedName("plate_type")
    public String plateType;
    @SerializedName("textview_space")
    public float textLineSpace;

}
