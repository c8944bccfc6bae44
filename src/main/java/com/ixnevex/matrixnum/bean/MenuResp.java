package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The publish menu of the media home.
 */
public class MenuResp {
    @SerializedName("list")
    public List<MenuData> menuDataList;

    /** id: 1 manuscript, 2 atlas, 3 short video, -1 the user's own account page. */
    public static class MenuData {
        public int id;
        public String name;

        public MenuData(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
