package com.pelnelix.ventures.tm_qing_news.pojo;

/** A service: native (androidSrc) or a web page (url). */
public class ServiceInfo {
    public int id;
    public String serviceName;
    public String service_intro;
    public String url;
    public int serviceType;
    public int showTitle;
    public String androidSrc;
    public String androidConf;
    public String ak;
}
