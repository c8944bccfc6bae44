package com.ixnevex.fc.android.elive.pojo;

/** The app config as the live module reads it: the live service's domain and key. */
public class AppConfig {
    public Config config;

    /** The live service settings. */
    public static class Config {
        public String saasDomain;
        public String accessKey;
        public String adCustomTxt;
    }
}
