/*
 * Gson model for a popup response: a config object whose random-display setting arrives as key,
 * name and value strings, plus a list of popup entries. Each entry carries display, login, target,
 * image and Android-specific fields. JSON keys are bound through @SerializedName, so Java names
 * may differ, e.g. showNumber reads "show_number".
 */
package com.ixnevex.fc.android.sdk.navi.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopPojo {

  @SerializedName("config")
  public Config config;
  @SerializedName("list")
  public List<PopData> popDataList;


  public static class Config {

    @SerializedName("is_random_display")
    public Random random;

    public static class Random {

      @SerializedName("key")
      public String key;
      @SerializedName("name")
      public String name;
      @SerializedName("value")
      public String value;
    }
  }

  public static class PopData {

    @SerializedName("effective_status_name")
    public String effective_status_name;
    @SerializedName("target")
    public String target;
    /**
     * Numeric flags are ints, so a key absent from the JSON leaves them at 0.
     */
    @SerializedName("is_no_remind")
    public int is_no_remind;
    @SerializedName("api")
    public String api;
    @SerializedName("change_type_name")
    public String change_type_name;
    @SerializedName("show_number")
    public int showNumber;
    @SerializedName("message_type") //消息类型
    public int message_type;
    @SerializedName("popup_url")
    public String popupUrl;
    @SerializedName("show_time")
    public int showTime;
    @SerializedName("is_login")
    public int isLogin;
    /**
     * native is a Java keyword and cannot be a field name, so the JSON key "native" is mapped to
     * natives.
     */
    @SerializedName("native")
    public int natives;
    @SerializedName("id")
    public int id;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("show_type")
    public int showType;
    @SerializedName("android_info")
    public AndroidInfo androidInfo;
    @SerializedName("title")
    public String title;
  }


  public static class AndroidInfo {

    @SerializedName("paramStr")
    public String paramStr;
    @SerializedName("src")
    public String src;
  }
}
