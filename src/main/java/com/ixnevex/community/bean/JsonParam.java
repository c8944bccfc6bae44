/*
 * Gson-mapped display flags for title, state, search and toolbar; each is stored as a String, so
 * any check on them compares text, not booleans.
 */
package com.ixnevex.community.bean;

import com.google.gson.annotations.SerializedName;

public class JsonParam {
    @SerializedName("show_title")
    public String showTitle;
    @SerializedName("show_state")
    public String showState;
    @SerializedName("show_search")
    public String showSearch;
    @SerializedName("hide_toolbar")
    public String hideToolbar;

}
