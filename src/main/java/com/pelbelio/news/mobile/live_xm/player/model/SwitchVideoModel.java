package com.pelbelio.news.mobile.live_xm.player.model;

/** One definition of a video (name and url) the player can switch to. */
public class SwitchVideoModel {
    private final String name;
    private final String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
