package com.ixnevex.community.pojo;

/**
 * Every value here is a string, including colours and icons. showStatistics is the only numeric
 * field, using 0 to hide and 1 to show.
 */
public class ConfigData {
    //视频矩阵背景
    public String matrixBackground;
    // 话题背景
    public String topicBackGround;
    //群组背景
    public String groupBackGround;
    //中间页背景
    public String centerBackground;
    //社区发布入口图标
    public String entryIcon;
    //群组图标
    public String groupIcon;
    //话题图标
    public String topicIcon;
    //话题推荐图标
    public String topicRecommendIcon;
    //话题推荐字体背景色
    public String topicFontBgColor;
    //话题推荐字体颜色
    public String topicFontColor;
    //群组列表背景色
    public String groupListBg;
    //发布朋友圈按钮
    public String postEnter;
    //是否展示统计数据（0-隐藏、1-展示）
    public int showStatistics;
}
