/*
 * Gson model for the JSON in a custom push message's extra field. MessageDialogActivity reads it
 * to load the background image and pick the jump target.
 */
package com.ixnevex.ez.fccomponent;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义消息对应的实体类
 */
public class CustomJpushData {
    @SerializedName("title")
    public String title;
    @SerializedName("content_type")
    public String contentType;
    @SerializedName("relate_content_id")
    public String relateContentId;
    @SerializedName("relate_classify_id")
    public String relateClassifyId;
    @SerializedName("icon")
    public String icon;
    @SerializedName("back_img")
    public String backImg;
    @SerializedName("btn_text")
    public String btnText;
    @SerializedName("btn_text_color")
    public String btnTextColor;
    @SerializedName("btn_jump_type")
    public int btnJumpType;
    /**
     * The JSON key "native" is a Java keyword, so it maps to natives. When true, the dialog opens
     * androidInfo's target; otherwise it opens url in a web page.
     */
    @SerializedName("native")
    public boolean natives;
    @SerializedName("url")
    public String url;
    @SerializedName("android_info")
    public AndroidInfo androidInfo;


    /**
     * Native target: src holds a class name and paramStr a parameter string forwarded to it.
     */
    public static class AndroidInfo {
        @SerializedName("src")
        public String src;
        @SerializedName("paramStr")
        public String paramStr;

    }
}
