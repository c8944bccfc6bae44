/*
 * Gson-mapped page of results: the item list read from "data", plus the current and last page,
 * page size, several totals and a comment count from the same JSON object.
 */
package com.ixnevex.community.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrePagePojo<T> {
    @SerializedName("data")
    public List<T> getData;

    @SerializedName("current_page")
    public int current_page;

    @SerializedName("last_page")
    public int last_page;

    @SerializedName("total_page")
    public int total_page;

    @SerializedName("per_page")
    public int per_page;

    @SerializedName("total")
    public int total;

    @SerializedName("total_num")
    public int total_num;

    @SerializedName("total_point")
    public int totalPoint;
    @SerializedName("comment_num")
    public int commentNum;
    /**
     * Marked transient, so Gson neither reads nor writes it; it stays 0 until code sets it
     * locally.
     */
    public transient int discoverPageIndex   ;

}
