/*
 * Static helpers for screen layout, dates, login, sharing, toasts and formatting in an Android
 * app. The title-bar initializers first call translucentStatusBar so content draws under the
 * status bar, then pad the bar's top by getStatusBarHeight so its own views sit below it. Colors
 * and bitmaps come from Config or ServerConfig, and getWeekDay takes its day count from
 * ServerConfig. The one piece of shared state is a cached Toast that toastShowLong reuses on every
 * call.
 */
package com.ixnevex.tvlive2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.ixnevex.android.easysocial.base.Scene;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tvlive2.ServerConfig;
import com.ixnevex.tvlive2.adapter.StreamAdapter;
import com.ixnevex.tvlive2.data.WeekDayBean;
import com.xw.tvlive2.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UITools {
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Title bar type 1 uses the configured bitmap as background; any other type uses the
     * configured solid color.
     */
    public static void initTitleBar(Activity activity, View view) {
        UITools.translucentStatusBar(activity, true);
        // The float height is truncated to whole pixels; without this padding the bar's content
        // would sit under the transparent status bar.
        view.setPadding(0, (int) getStatusBarHeight(activity), 0, 0);
        if (Config.getInstance().getTitleBarType() == 1) {
            Bitmap titleBarBgBitmap = Config.getInstance().getTitleBarBgBitmap();
            view.setBackground(new BitmapDrawable(activity.getResources(), titleBarBgBitmap));
        } else {
            view.setBackgroundColor(Config.getInstance().getTitleBarColor());
        }
    }

    public static void initTitleBlackBar(Activity activity, View view) {
        UITools.translucentStatusBar(activity, true);
        view.setPadding(0, (int) getStatusBarHeight(activity), 0, 0);
        view.setBackgroundColor(Color.BLACK);
    }

    /**
     * A null bitmap falls back to the server theme color, so callers may pass an image that has
     * not loaded.
     */
    public static void initTitleBarBitMap(Activity activity, View view,
                                          Bitmap bitmap) {
        UITools.translucentStatusBar(activity, true);
        view.setPadding(0, (int) getStatusBarHeight(activity), 0, 0);
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
        } else {
            view.setBackgroundColor(ServerConfig.getThemeColor());
        }
    }

    //设置状态栏透明
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        // With true, the translucent flag is cleared, the bar is made fully transparent and layout
        // extends beneath it; with false, the system translucent tint is used and the default
        // visibility is restored.
        Window window = activity.getWindow();
        // 允许Window绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置Window为全透明
        if (hideStatusBarBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//根布局添加fitsSystemWindows属性
        } else {
            // 设置Window为半透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // The first content child is null if no layout has been set yet, in which case insets are
        // not re-requested; otherwise re-dispatching insets lets fitsSystemWindows react to the
        // new flags.
        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    //获取状态栏高度
    public static float getStatusBarHeight(Context context) {
        // Returns 0 when the system dimension is not found or the lookup throws; the value is in
        // pixels, since getDimension converts it.
        float densityDpi = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                densityDpi = context.getResources().getDimension(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return densityDpi;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getWindowWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 返回星期几
     */
    public static String isToday(Context context) {
        // DAY_OF_WEEK is always one of the seven cases, so the result is the localized name of
        // today's weekday from string resources.
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DAY_OF_WEEK);
        String dateStr = "";
        switch (date) {
            case Calendar.SUNDAY:
                dateStr = context.getResources().getString(R.string.tv_radio_week_sunday);
                break;
            case Calendar.MONDAY:
                dateStr = context.getResources().getString(R.string.tv_radio_week_monday);
                break;
            case Calendar.TUESDAY:
                dateStr = context.getResources().getString(R.string.tv_radio_week_tuesday);
                break;
            case Calendar.WEDNESDAY:
                dateStr = context.getResources().getString(R.string.tv_radio_week_wednesday);
                break;
            case Calendar.THURSDAY:
                dateStr = context.getResources().getString(R.string.tv_radio_week_thursday);
                break;
            case Calendar.FRIDAY:
                dateStr = context.getResources().getString(R.string.tv_radio_week_friday);
                break;
            case Calendar.SATURDAY:
                dateStr = context.getResources().getString(R.string.tv_radio_week_saturday);
                break;
        }
        return dateStr;
    }

    /**
     * Builds at least seven entries, newest first, starting at today and stepping back one day per
     * entry.
     */
    public static List<WeekDayBean> getWeekDay(Context context) {
        int recentDays = ServerConfig.recentDays;
        if (recentDays < 7) {
            recentDays = 7;
        }
        Calendar calendar = Calendar.getInstance();
        List<WeekDayBean> durationsList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        for (int i = 0; i < recentDays; i++) {
            // The first pass keeps today's date; later passes set DATE to one less, and the
            // lenient Calendar rolls day 0 back into the previous month, e.g. from March 1 to the
            // last day of February.
            int num = i == 0 ? calendar.get(Calendar.DATE) : calendar.get(Calendar.DATE) - 1;
            calendar.set(Calendar.DATE, num);
            WeekDayBean durationDay = new WeekDayBean();
            durationDay.setDay(sdf.format(calendar.getTime()));
            // The weekday name is always produced in the Chinese locale, while the "MM-dd" label
            // uses the device default locale.
            durationDay.setWeek(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.CHINA));
            // An entry is checked when its Chinese weekday name equals today's resource string;
            // with more than seven days, the entry seven days back shares the name and is checked
            // too.
            if (calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.CHINA).equals(isToday(context))) {
                durationDay.setChecked(true);
            } else {
                durationDay.setChecked(false);
            }
            durationsList.add(durationDay);
        }
        return durationsList;
    }

    /**
     * Returns 0 for ended, 1 for playing and 2 for not started; both times are epoch seconds
     * parsed as int, so a null, empty or non-numeric startTime throws NumberFormatException.
     */
    public static int isPlayingState(String startTime, String endTime) {
        int playingState = 1;
        Date now = new Date(System.currentTimeMillis());
        Date startData = new Date(Integer.parseInt(startTime) * 1000L);
        // Without an end time, a started program counts as playing only if it began on the same
        // month and day as now; one that began on an earlier day counts as ended.
        if (TextUtils.isEmpty(endTime)) {
            SimpleDateFormat format = new SimpleDateFormat("MM:dd");
            String nowStr = format.format(now);
            String startStr = format.format(startData);
            if (now.after(startData)) {
                if (nowStr.equals(startStr)) {
                    playingState = 1;
                } else {
                    playingState = 0;
                }
            } else {
                playingState = 2;
            }
        } else {
            Date endData = new Date(Integer.parseInt(endTime) * 1000L);
            // Comparisons are strict: with start 1000 s, end 2000 s and now 1500 s the result is
            // 1, but now exactly at start or end falls through to 2.
            if (now.after(startData) && now.after(endData)) {
                playingState = 0;
            } else if (now.after(startData) && now.before(endData)) {
                playingState = 1;
            } else {
                playingState = 2;
            }
        }
        return playingState;
    }


    /**
     * Called after sharing on both success and error, so it signals only that sharing finished.
     */
    public static interface ShareCallBack {
        void onShareState();
    }

    /**
     * 登录
     */
    public static User toLogin(Context context) {
        // Returns the user only if one exists with a non-empty id; otherwise it opens the login
        // screen via an implicit action built from the package name and returns null, so callers
        // must stop on null.
        User user = UserManager.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getId())) {
            try {
                context.startActivity(new Intent(context.getPackageName() + ".usercenter.login"));
            } catch (Exception e) {
                Toast.makeText(context, context.getResources().getString(R.string.tv_radio_login_first), Toast.LENGTH_SHORT).show();
            }
            return null;
        } else {
            return user;
        }
    }


    /**
     * Both outcomes notify the callback, but only success shows a toast; the error text is not
     * shown.
     */
    public static void share(Context context, WebPageObject webPageObject, ShareCallBack callBack) {
        ShareX.with(context).onSucceed((Scene scene) -> {
            if (callBack != null) {
                callBack.onShareState();
            }
            Toast.makeText(context, context.getResources().getString(R.string.tv_radio_share_success), Toast.LENGTH_SHORT).show();
        }).onError((Scene scene, String error) -> {
            if (callBack != null) {
                callBack.onShareState();
            }
        }).shareWebPage(webPageObject);
    }

    /**
     * A single reused toast, so repeated messages replace the visible text instead of queuing; it
     * keeps the context from its first creation.
     */
    private static Toast strLongtoast;

    public static void toastShowLong(Context context, String message) {
        // Null or empty messages are ignored without touching the cached toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Both paths use LENGTH_SHORT.
        if (strLongtoast != null) {
            strLongtoast.setText(message);
            strLongtoast.setDuration(Toast.LENGTH_SHORT);
        } else {
            strLongtoast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        strLongtoast.show();
    }

    /**
     * Returns the widest natural width among all adapter items, or 0 for an empty adapter.
     */
    public static int measureContentWidth(StreamAdapter adapter, Context mContext) {
        int width = 0;
        View itemView = null; // itemView is reused for different items
        // NOTE: if itemView is not reused, then convertView in getView() will
        // always be null, and the view will inflate every time
        int itemType = 0;

        // UNSPECIFIED specs let each item report its full unconstrained width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        FrameLayout contentChildFrameParentView = null;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A recycled view is only handed back for the same view type; on a type change it is
            // dropped so getView inflates a matching layout.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // One throwaway parent is created and reused so getView can inflate with layout
            // parameters.
            if (contentChildFrameParentView == null) {
                contentChildFrameParentView = new FrameLayout(mContext);
            }
            itemView = adapter.getView(i, itemView, contentChildFrameParentView);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > width) {
                width = itemWidth;
            }
        }

        return width;
    }

    /**
     * Any exception from Config is printed and swallowed, leaving the text color unchanged.
     */
    public static void setTitleColor(TextView textView) {
        try {
            textView.setTextColor(Config.getInstance().getTitleTextColor());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tints the image with the title text color; failures are printed and ignored.
     */
    public static void setImageColor(ImageView imageView) {
        try {
            imageView.setColorFilter(Config.getInstance().getTitleTextColor());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Produces 32 lowercase hex characters from the MD5 of the default-charset bytes, returning
     * null only if MD5 is unavailable.
     */
    public static String parseStrToMd5L32(String str) {
        String reStr = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                int bt = b & 0xff;
                // Values below 16 get a leading zero, e.g. byte 0x0a becomes "0a" rather than "a".
                if (bt < 16) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(bt));
            }
            reStr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reStr;
    }

    public static void closeSoftKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view there is no window token to hide from, so nothing happens.
            if (imm != null && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Fractional seconds are dropped and hours are not wrapped at 24, e.g. 3,725,000 ms gives
     * "01:02:05" and 65,000 ms gives "01:05".
     */
    public static String longToString(long millSeconds) {
        int totalSeconds = (int) (millSeconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }
}
