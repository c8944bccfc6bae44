/*
 * One eagerly created instance holds every setting in memory; fields start at the defaults below
 * and the setters overwrite them. Only the three user switches outlast the process: init loads
 * them from the preferences file and their setters write each change back. Dynamic settings are
 * read from a JSON object through the getter helpers, and a missing or non-primitive value reads
 * as null or 0.
 */
package com.ixnevex.fc.android.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.fc.android.sdk.internal.config.JsonFloatGetter;
import com.ixnevex.fc.android.sdk.internal.config.JsonStringGetter;

/**
 * The app-wide settings: the server addresses and colours the splash screen takes from the app
 * config, the user's switches (kept in the SharedPreferences file "fc_config") and the dynamic
 * key/value settings read with {@link #getString(String)} / {@link #getFloat(String)}.
 */
public class Config {
    /**
     * Created when the class loads; the public field and getInstance give the same object.
     */
    public static final Config instance = new Config();

    private static final String SP_NAME = "fc_config";

    /**
     * Null until init runs; until then switch changes stay in memory only.
     */
    private SharedPreferences sp;
    private final JsonObject dynamicConfigs = new JsonObject();

    /**
     * Server addresses and the site code start empty until their setters fill them.
     */
    private String baseUrl = "";
    private String saasUrl = "";
    private String siteCode = "";
    /**
     * These colours are kept as hex strings, while the int fields below hold packed colour values.
     */
    private String secondHeadBg = "#FFFFFF";
    private String secondHeadColor = "#333333";
    private String topStatusColor = "#ffffff";
    private String storeH5Url = "";
    private String storeBackUrl = "";
    /**
     * The theme and the title bar start with the same red.
     */
    private int themeColor = Color.parseColor("#E53935");
    private int titleTextColor = Color.WHITE;
    private int titleBarColor = Color.parseColor("#E53935");
    private int titleBarType = 2;
    private Bitmap titleBarBgBitmap;
    private boolean secondConfig;
    private boolean enableGray;
    private boolean onlyWiFiLoad;
    /**
     * Defaults: Wi-Fi-only loading off, push and list video autoplay on.
     */
    private boolean receivePush = true;
    private boolean listVideoAutoPlay = true;

    public static Config getInstance() {
        return instance;
    }

    /** Called by FcSdk.initialize: loads the user's switches. */
    public void init(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Each read falls back to the field's current value, so a switch never saved keeps its
        // default.
        onlyWiFiLoad = sp.getBoolean("onlyWiFiLoad", onlyWiFiLoad);
        receivePush = sp.getBoolean("receivePush", receivePush);
        listVideoAutoPlay = sp.getBoolean("listVideoAutoPlay", listVideoAutoPlay);
    }

    private void saveSwitch(String key, boolean value) {
        // apply writes the change in the background without blocking the caller.
        if (sp != null) sp.edit().putBoolean(key, value).apply();
    }

    /** A dynamic text setting, null when it is not set or not a string. */
    public String getString(String key) {
        // A missing key gives null, as does a JSON null, object or array, none of which is a
        // primitive.
        JsonElement e = dynamicConfigs.get(key);
        return e != null && e.isJsonPrimitive() ? JsonStringGetter.INSTANCE.invoke(e.getAsJsonPrimitive()) : null;
    }

    /** A dynamic number setting, 0 when it is not set or not a number. */
    public float getFloat(String key) {
        JsonElement e = dynamicConfigs.get(key);
        Float f = e != null && e.isJsonPrimitive() ? JsonFloatGetter.INSTANCE.invoke(e.getAsJsonPrimitive()) : null;
        // A stored 0 and a missing value both read as 0.
        return f == null ? 0f : f;
    }

    /**
     * From here through the second-config and gray switches, setters change memory only, and the
     * values are lost when the process ends.
     */
    public String getBaseUrl() { return baseUrl; }
    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
    public String getSaasUrl() { return saasUrl; }
    public void setSaasUrl(String saasUrl) { this.saasUrl = saasUrl; }
    public String getSiteCode() { return siteCode; }
    public void setSiteCode(String siteCode) { this.siteCode = siteCode; }
    public String getSecondHeadBg() { return secondHeadBg; }
    public void setSecondHeadBg(String secondHeadBg) { this.secondHeadBg = secondHeadBg; }
    public String getSecondHeadColor() { return secondHeadColor; }
    public void setSecondHeadColor(String secondHeadColor) { this.secondHeadColor = secondHeadColor; }
    public String getTopStatusColor() { return topStatusColor; }
    public void setTopStatusColor(String topStatusColor) { this.topStatusColor = topStatusColor; }
    public String getStoreH5Url() { return storeH5Url; }
    public void setStoreH5Url(String storeH5Url) { this.storeH5Url = storeH5Url; }
    public String getStoreBackUrl() { return storeBackUrl; }
    public void setStoreBackUrl(String storeBackUrl) { this.storeBackUrl = storeBackUrl; }
    public int getThemeColor() { return themeColor; }
    public void setThemeColor(int themeColor) { this.themeColor = themeColor; }
    public int getTitleTextColor() { return titleTextColor; }
    public void setTitleTextColor(int titleTextColor) { this.titleTextColor = titleTextColor; }
    public int getTitleBarColor() { return titleBarColor; }
    public void setTitleBarColor(int titleBarColor) { this.titleBarColor = titleBarColor; }
    /** 1: the title bar shows {@link #getTitleBarBgBitmap()}, 2: it is filled with the title bar colour. */
    public int getTitleBarType() { return titleBarType; }
    public void setTitleBarType(int titleBarType) { this.titleBarType = titleBarType; }
    public Bitmap getTitleBarBgBitmap() { return titleBarBgBitmap; }
    public void setTitleBarBgBitmap(Bitmap titleBarBgBitmap) { this.titleBarBgBitmap = titleBarBgBitmap; }
    public boolean getSecondConfig() { return secondConfig; }
    public void setSecondConfig(boolean secondConfig) { this.secondConfig = secondConfig; }
    public boolean getEnableGray() { return enableGray; }
    public void setEnableGray(boolean enableGray) { this.enableGray = enableGray; }
    public boolean getOnlyWiFiLoad() { return onlyWiFiLoad; }
    /**
     * Saves to the preferences as well as to the field, like the two switch setters below.
     */
    public void setOnlyWiFiLoad(boolean onlyWiFiLoad) { this.onlyWiFiLoad = onlyWiFiLoad; saveSwitch("onlyWiFiLoad", onlyWiFiLoad); }
    public boolean getReceivePush() { return receivePush; }
    public void setReceivePush(boolean receivePush) { this.receivePush = receivePush; saveSwitch("receivePush", receivePush); }
    public boolean getListVideoAutoPlay() { return listVideoAutoPlay; }
    public void setListVideoAutoPlay(boolean listVideoAutoPlay) { this.listVideoAutoPlay = listVideoAutoPlay; saveSwitch("listVideoAutoPlay", listVideoAutoPlay); }
}
