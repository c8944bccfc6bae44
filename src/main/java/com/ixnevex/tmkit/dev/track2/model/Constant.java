/*
 * Names the content actions that can be tracked, such as list and detail display, collect, like,
 * share, comment, complain and playback. Several come in pairs where a dis_, stop or close name
 * marks the reverse action.
 */
package com.ixnevex.tmkit.dev.track2.model;

public class Constant {

    //埋点关联
    public static final String ACTION_START = "start";
    /**
     * ACTION_START and ACTION_TERMINATE carry the same strings as AutoConstant.APP_START and
     * APP_END.
     */
    public static final String ACTION_TERMINATE= "terminate";

    public static final String ACTION_SHOW_LIST = "show"; //列表展现
    public static final String ACTION_COLLECT = "collect"; //收藏
    public static final String ACTION_DIS_COLLECT = "dis_collect"; //取消收藏
    public static final String ACTION_SHOW_DETAIL = "showDetail"; //详情展现
    public static final String ACTION_CLOSE_DETAIL = "closeDetail"; //关闭详情
    public static final String ACTION_PLAY = "play"; //播放
    public static final String ACTION_STOP_PLAY = "stopPlay"; //播放结束
    public static final String ACTION_PLAY_IN_FULL = "playInFull"; //播放全屏
    public static final String ACTION_PLAY_OUT_FULL = "playOutFull"; //播放退出全屏
    public static final String ACTION_STAR = "star"; //点赞
    public static final String ACTION_DIS_STAR = "dis_star"; //取消点赞
    public static final String ACTION_SHARE = "share"; //分享
    public static final String ACTION_COMMENT = "comment"; //评论
    public static final String ACTION_COMPLAIN = "complain"; //投诉

}
