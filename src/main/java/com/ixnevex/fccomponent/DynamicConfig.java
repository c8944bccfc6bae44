/*
 * Gson-mapped configuration holding list item text styling, tracking identifiers and a host name,
 * each bound to its @SerializedName key.
 */
package com.ixnevex.fccomponent;

import com.google.gson.annotations.SerializedName;

public class DynamicConfig {
    /**
     * Stays null when the key is absent, as do the other object fields.
     */
    @SerializedName("tm_news_item")
    public ListItemView itemView;

    @SerializedName("android_track")
    public Traker androidTrack;

    @SerializedName("check_host_name")
    public String hostName;

    public static class ListItemView {
        @SerializedName("itemTitleTextColor")
        public String itemTitleTextColor;

        /**
         * Floats default to 0 when their key is missing.
         */
        @SerializedName("textview_space")
        public float textviewSpace;

        @SerializedName("textview_letter_space")
        public float textViewLetterSpace;
    }

    public static class Traker {
        @SerializedName("app_id")
        public String appId;

        @SerializedName("area_id")
        public String areaId;

        /**
         * False unless the key is present and true.
         */
        @SerializedName("is_sichuan")
        public boolean isSichuan;
    }
}
