package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The tabs of the media home and its header background.
 */
public class MediaTabInfo {
    public TabData data;

    public static class TabData {
        public String background;
        @SerializedName("list")
        public List<TabList> tabLists;

        /** type 2 opens url as a web page; any other type lists the content of class code. */
        public static class TabList {
            public String name;
            public int type;
            public String code;
            public String url;
        }
    }
}
