/*
 * Forwards community-module user events to the shared Tracker singleton. setUser copies the
 * logged-in user's profile into a UserInfo and registers it with the tracker. Each event method
 * sends the fixed module label, the item id as a decimal string, and either null or a
 * caller-supplied name in the remaining slots. Every Tracker call sits in its own try/catch that
 * only prints the stack trace, so a tracking failure never reaches the calling screen. The label
 * constant is the only state.
 */
package com.ixnevex.community.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tmkit.dev.track2.Tracker;
import com.ixnevex.tmkit.dev.track2.model.UserInfo;

public class Track {


    /**
     * Sent as the first argument of every Tracker event call below, so all events from these
     * methods share one module label.
     */
    private static final String MODULE_NAME = "社区号";


    public static void setUser(Context context) {
        User user = UserManager.getInstance().getUser();
        // Returns without calling the tracker when nobody is logged in, so no empty profile is
        // registered.
        if (null == user) {
            return;
        }
        UserInfo info = new UserInfo();
        info.email = user.getEmail();
        info.headPic = user.getPortrait();
        info.mobile = user.getMobile();
        info.realName = user.getRealName();
        // The mobile and tel fields are both filled from getMobile, so they carry the same number.
        info.tel = user.getMobile();
        info.userCode = user.getCode();
        info.userName = user.getName();
        info.deleted = String.valueOf(user.getDeleted());
        String sex = user.getSex();
        // Only the exact string "1" maps to 1. Any other value, including null (which
        // TextUtils.equals accepts), maps to 2, so "0" gives 2.
        if (TextUtils.equals(sex, "1")) {
            info.sex = 1;
        } else {
            info.sex = 2;
        }
        try {
            Tracker.getInstance().setUser(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户收藏文章
     */
    public static void collect(int id) {
        try {
            // The id is sent as its decimal string, so 42 becomes "42"; the third argument is left
            // null.
            Tracker.getInstance().collect(
                    MODULE_NAME,
                    String.valueOf(id),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户取消收藏文章
     */
    public static void disCollect(int id) {
        try {
            Tracker.getInstance().disCollect(
                    MODULE_NAME,
                    String.valueOf(id),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户点击进入文章
     */
    public static void showItem(int id) {
        try {
            Tracker.getInstance().showItem(
                    MODULE_NAME,
                    String.valueOf(id),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户进入社区模块，上传上一个模块文章的名字
     */
    public static void showDetail(int id, String itemName) {
        try {
            // Unlike the events that send null last, this one passes the caller's item name
            // through unchanged.
            Tracker.getInstance().showDetail(
                    MODULE_NAME,
                    String.valueOf(id),
                    itemName
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出社区模块
     *
     * @param nextItemName 退出时选中模块名
     */
    public static void disDetail(int id, String nextItemName) {
        try {
            Tracker.getInstance().disDetail(
                    MODULE_NAME,
                    String.valueOf(id),
                    nextItemName
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户分享选中的内容
     */
    public static void share(int id) {
        try {
            // share takes one more argument than the other events; both trailing slots are sent as
            // null.
            Tracker.getInstance().share(
                    MODULE_NAME,
                    String.valueOf(id),
                    null,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发表评论
     */
    public static void sendComment(int id) {
        try {
            Tracker.getInstance().addComment(
                    MODULE_NAME,
                    String.valueOf(id),
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞
     */
    public static void like(int id) {
        try {
            Tracker.getInstance().like(
                    MODULE_NAME,
                    String.valueOf(id),
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消点赞
     */
    public static void disLike(int id) {
        try {
            Tracker.getInstance().disLike(
                    MODULE_NAME,
                    String.valueOf(id),
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
