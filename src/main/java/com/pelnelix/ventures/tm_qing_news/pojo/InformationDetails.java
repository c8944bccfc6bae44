/*
 * Serializable holder for a gallery's details; PhotoItem and Information are Serializable too, so
 * the whole object, with its imgArray pages and aboutList related items, can be written as one
 * serialized graph.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Details of a gallery. */
public class InformationDetails implements Serializable {
    public int informationId;
    public String informationTitle;
    public String intro;
    public String h5url;
    public String thumbnail;
    public int commentCount;
    public int starId;
    public int starCount;
    public int isReprint;
    public int isOriginal;
    public String originalIntro;
    public String originalUrl;
    public List<PhotoItem> imgArray;
    public ArrayList<Information> aboutList;
}
