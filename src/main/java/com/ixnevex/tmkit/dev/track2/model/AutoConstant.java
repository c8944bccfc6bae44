/*
 * Holds the string and int constants used by the tracking code. These cover app lifecycle event
 * names, the page-view and button-click event types, and the class names of library and project
 * pages to filter out of page tracking. The rest are the custom action type and three event state
 * codes.
 */
package com.ixnevex.tmkit.dev.track2.model;

public class AutoConstant {
    //启动事件
    public static final String APP_START = "start";
    //结束事件
    public static final String APP_END = "terminate";
    //切前台事件
    public static final String FOREGROUND_EVENT = "enterForeground";
    //切后台事件
    public static final String BACKGROUND_EVENT = "enterBackground";
    //心跳事件
    public static final String HEART_BEAT = "heartBeat";


    //进入页面页面
    public static final String SHOW_HIDE_PAGE = "ViewPage";
    //按钮点击
    public static final String CLICK_BUTTON = "ClickButton";

    //过滤的Fragment页面（glide/permission）
    public static final String FILTER_PAGE_GLIDE = "com.bumptech.glide.manager.SupportRequestManagerFragment";
    public static final String FILTER_PAGE_PERMISSION = "com.yanzhenjie.permission.PermissionActivity";
    public static final String FILTER_PAGE_PERMISSION2 = "com.tbruyelle.rxpermissions2.RxPermissionsFragment";

    //过滤的Fragment页面（当前项目）
    public static final String FILTER_PAGE_TM_PSUBJECT = "com.pelnelix.ventures.navigation.PSubjectFragment";

    //埋点类型
    public static final String ACTION_TYPE_CUSTOM = "event";

    /**
     * Event state codes run 0, 1, 2 for default, start and end.
     */
    public static final int EVENT_STATE_DEFAULT = 0;
    public static final int EVENT_STATE_START = 1;
    public static final int EVENT_STATE_END = 2 ;

}
