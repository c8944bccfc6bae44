/*
 * Settings holder. showRecommendNum defaults to 1, and the two backgrounds default to 0.
 */
package com.ixnevex.community.pojo;

public class Config {
    //话题背景
    public int topicBackground;
    //群组背景
    public int groupBackground;
    //热门推荐显示个数
    public int showRecommendNum = 1;
}
