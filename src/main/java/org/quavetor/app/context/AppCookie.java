package org.quavetor.app.context;

/**
 * Values of the disclose config that the screens read: the notice above a new report, the video size limit and
 * the points a share, like or comment earns.
 */
public class AppCookie {
    public static final AppCookie INSTANCE = new AppCookie();
    public static int sharePoints;
    public static int likePoints;
    public static int commentPoints;
    private static String noticeText;
    private static int videoSize;

    static void set(AppCache.Config config) {
        noticeText = config.notice_text;
        videoSize = config.video_size;
        sharePoints = config.share_points;
        likePoints = config.like_points;
        commentPoints = config.comment_points;
    }

    public static int getSharePoints() {
        return sharePoints;
    }

    public static String getNoticeText() {
        return noticeText;
    }

    public static int getVideoSize() {
        return videoSize;
    }
}
