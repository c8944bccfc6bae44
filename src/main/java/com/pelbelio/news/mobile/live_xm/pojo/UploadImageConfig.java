package com.pelbelio.news.mobile.live_xm.pojo;

/** Where image-text uploads go (object storage settings of the live config). */
public class UploadImageConfig {
    public String endPoint;
    public String bucket;
    public String stsUrl;
    public String ecloudDomain;
    public String ecloudAccessKeyId;
    public String ecloudBucket;
    public String ecloudEndpoint;
    public String ecloudSecretAccessKey;
    public String huaweiObsAccessKeyId;
    public String huaweiObsBucket;
    public String huaweiObsSecretAccessKey;
    public String huaweiObsServer;
}
