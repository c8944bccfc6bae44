package com.pelnelix.ventures.tm_discover.pojo;

/**
 * A WeChat mini program target: "wx:" followed by this as JSON.
 */
public class WXAppResp {
    public String userName;
    public String path;
    public int type;
}
