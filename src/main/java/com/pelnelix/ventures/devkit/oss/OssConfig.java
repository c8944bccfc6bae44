package com.pelnelix.ventures.devkit.oss;

/**
 * Object-storage settings (Aliyun OSS, ecloud OOS, Huawei OBS) read from the app config.
 */
public class OssConfig {
    public String endPoint;
    public String bucket;
    public String stsUrl;
    public String ecloudDomain;
    public String ecloudAccessKeyId;
    public String ecloudBucket;
    public String ecloudEndpoint;
    public String ecloudSecretAccessKey;
    public String obsAccessKeyId;
    public String obsBucket;
    public String obsSecretAccessKey;
    public String obsServer;
}
