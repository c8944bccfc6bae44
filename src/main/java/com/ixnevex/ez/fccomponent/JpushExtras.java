/*
 * Gson model for a tapped notification's extras JSON, read by FcJpushReceiver. The "native" key
 * maps to nativeB and is false when absent.
 */
package com.ixnevex.ez.fccomponent;

import com.google.gson.annotations.SerializedName;

public class JpushExtras {

    @SerializedName("h5url")
    public String h5url;
    @SerializedName("wwwFolder")
    public String wwwFolder;
    @SerializedName("native")
    public boolean nativeB;
    @SerializedName("src")
    public String src;
    @SerializedName("paramStr")
    public String paramStr;
    @SerializedName("content")
    public String content;
    public JpushExtras() {
    }

}
