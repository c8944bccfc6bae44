package com.ixnevex.matrixnum.bean;

/**
 * One banner of the media home: its picture and where a tap leads (relation_type 1 an H5 page at url,
 * 2 the matrix account relation_id).
 */
public class BannerResp {
    public int id;
    public String title;
    public String img;
    public String url;
    public int relation_type;
    public int relation_id;
}
