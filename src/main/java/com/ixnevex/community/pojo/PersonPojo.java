/*
 * Profile data for one matrix entry parsed by Gson. It holds identity and images, the flags
 * followed, own and showStatistics, counters, and a nav_list of PersonNavList entries. The flags
 * are ints, so a missing key reads as 0, which the field comments map to not followed, not own and
 * hidden statistics.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;
import com.ixnevex.community.bean.PersonNavList;

import java.util.List;

public class PersonPojo {
    //商家ID
    @SerializedName("matrix_id")
    public int matrix_id;
    //商家名称
    @SerializedName("matrix_name")
    public String matrix_name;
    //商家Logo
    @SerializedName("matrix_logo")
    public String matrix_logo;
    //商家简介
    @SerializedName("matrix_intro")
    public String matrix_intro;
    //商家背景图
    @SerializedName("matrix_background")
    public String matrix_background;
    //是否关注 1关注0取关
    @SerializedName("followed")
    public int followed;
    //是否自己 1自己 0非
    @SerializedName("own")
    public int own;
    //加入群组数
    @SerializedName("group_num")
    public int group_num;
    //话题数
    @SerializedName("topic_num")
    public int topic_num;
    //粉丝数
    @SerializedName("fans_num")
    public int fans_num;
    //关注数
    @SerializedName("follow_num")
    public int follow_num;

    //导航
    @SerializedName("nav_list")
    public List<PersonNavList> personLists;

    //是否展示统计数据（0-隐藏、1-展示）
    @SerializedName("show_statistics")
    public int showStatistics;
}
