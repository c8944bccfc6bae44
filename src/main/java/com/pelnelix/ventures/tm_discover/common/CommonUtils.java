/*
 * Static helpers for date text, dp-to-pixel conversion, login gating, MD5 hex digests and styling
 * a screen's title bar and status bar. The title helpers share one flow. translucentStatusBar lets
 * the layout run under the status bar, and the header grows by the status bar height so its
 * content clears it. Its background and the tint of text and icons come from Config: the title-bar
 * settings when getSecondConfig is true, and parsed second-head color strings otherwise.
 */
package com.pelnelix.ventures.tm_discover.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.tm_discover.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    public static String dateFormat(long date, String format) {
        // A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared between callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(new Date(date));
    }

    public static long parseData(String date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date parse = simpleDateFormat.parse(date);
            return parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns -1 when the text does not match the pattern; callers tell failure apart by this
        // value.
        return -1;
    }


    public static int dip2px(Context context, float value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values. For
        // example, 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.0, so the result is 5 px rather
        // than 4.
        return (int) (value * metrics.density + 0.5f);
    }


    /**
     * 如果未登录跳转到登录界面
     *
     * @param context
     */
    public static User toLogin(Context context) {
        // A user counts as logged in only when present with a non-empty id; that user is returned
        // and nothing is launched.
        User user = UserManager.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getId())) {
            try {
                // Opens the login screen through an implicit intent whose action is the package
                // name plus ".usercenter.login". If no activity answers, startActivity throws and
                // a toast asks the user to log in instead.
                context.startActivity(new Intent(context.getPackageName() + ".usercenter.login"));
            } catch (Exception e) {
                Toast.makeText(context, context.getText(R.string.tm_please_login_first), Toast.LENGTH_SHORT).show();
            }
            // Null tells callers to stop whatever needed the login, whether or not the login
            // screen opened.
            return null;
        }
        return user;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static float getStatusBarHeight(Context context) {
        float statusHeight = 0f;
        try {
            // Looks up the platform's own status_bar_height dimension; getIdentifier gives 0 when
            // it is missing, and the height then stays 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = context.getResources().getDimension(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 初始化标题栏
     *
     * @param activity
     * @param head
     */
    public static void initTitleBar(Activity activity, View head) {
        translucentStatusBar(activity, true);
        // Header height is the status bar plus 48 dp. For example, a 72 px status bar at density 3
        // gives 72 + 144 = 216 px, so a 48 dp bar sits below the status bar area the layout now
        // covers.
        int height = (int) getStatusBarHeight(activity) + dip2px(activity.getApplicationContext(), 48);
        // The header must already have layout params, which it has once it is inflated into or
        // added to a parent.
        ViewGroup.LayoutParams layoutParams = head.getLayoutParams();
        layoutParams.height = height;
        head.setLayoutParams(layoutParams);

        // Title bar type 1 paints the configured bitmap as the background; any other type uses the
        // configured solid color.
        if (Config.getInstance().getTitleBarType() == 1) {
            Bitmap headBgBitmap = Config.getInstance().getTitleBarBgBitmap();
            Drawable drawable = new BitmapDrawable(activity.getResources(), headBgBitmap);
            head.setBackground(drawable);
        } else {
            head.setBackgroundColor(Config.getInstance().getTitleBarColor());
        }
    }


    /**
     * 初始化标题栏
     * 通过二次配置启用状态来触发不同的基础配置开关优先级
     * 如果二次配置未启用时，默认取通用配置里面的属性。
     *
     * @param activity
     * @param head
     */
    public static void initSecondTitleBar(Activity activity, View head) {
        // True defers wholly to initTitleBar; false repeats its sizing but takes the background
        // from the second-head color string.
        if (Config.getInstance().getSecondConfig()) {
            //启用二次基础配置优先级
            initTitleBar(activity, head);
        } else {
            //启用通用基础配置
            translucentStatusBar(activity, true);
            int height = (int) getStatusBarHeight(activity) + dip2px(activity.getApplicationContext(), 48);
            ViewGroup.LayoutParams layoutParams = head.getLayoutParams();
            layoutParams.height = height;
            head.setLayoutParams(layoutParams);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for other text; nothing here catches it.
            head.setBackgroundColor(Color.parseColor(Config.getInstance().getSecondHeadBg()));
        }
    }


    /**
     * 基于状态栏动态设置字体色
     * 启用二次配置优先级基础配置
     *
     * @param titleTv
     */
    public static void setTitleColor(TextView titleTv) {
        // Any failure, such as an unparseable color string, is printed and leaves the text color
        // as it was.
        try {
            if (Config.getInstance().getSecondConfig()) {
                //启用二次基础配置优先级
                titleTv.setTextColor(Config.getInstance().getTitleTextColor());
            } else {
                //启用通用基础配置
                titleTv.setTextColor(Color.parseColor(Config.getInstance().getSecondHeadColor()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置状态栏
     *
     * @param activity
     * @param hideStatusBarBackground
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window draw the status bar background
        // itself, which the setStatusBarColor call below relies on. True clears translucency,
        // makes the bar transparent and lays content out under it; false uses the translucent flag
        // with default visibility.
        Window window = activity.getWindow();
        //五种状态栏配置，这里以平铺模式到StatusBar为例
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hideStatusBarBackground) {
            //修改这个flags可以实现完全全沉浸，这个flag会关闭设置透明状态栏属性
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏的底色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            //布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            //设置透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // The first child of the content frame is the activity's own root view. Re-requesting
        // insets there lets views that use fitsSystemWindows recompute their padding under the new
        // flags.
        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是给mContentView设置，
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * 基于状态栏动态设置图片文本颜色
     * 启用二次配置优先级基础配置
     *
     * @param imv
     */
    public static void setImageColor(ImageView imv) {
        try {
            // Uses the same choice of color as setTitleColor, applied as a color filter so the
            // whole image is tinted.
            if (Config.getInstance().getSecondConfig()) {
                //启用二次基础配置优先级
                imv.setColorFilter(Config.getInstance().getTitleTextColor());
            } else {
                //启用通用基础配置
                imv.setColorFilter(Color.parseColor(Config.getInstance().getSecondHeadColor()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 基于状态栏动态设置字体文本颜色
     * 启用二次配置优先级基础配置
     *
     * @param titleTv
     */
    public static void setDrawableLeftColor(TextView titleTv) {
        try {
            int color;
            if (Config.getInstance().getSecondConfig()) {
                //启用二次基础配置优先级
                color = Config.getInstance().getTitleTextColor();
            } else {
                //启用通用基础配置
                color = Color.parseColor(Config.getInstance().getSecondHeadColor());
            }
            // Text and back icon share one color so the title and arrow match.
            titleTv.setTextColor(color);
            //设置左侧返回图标并着色
            Drawable iconBack = ContextCompat.getDrawable(titleTv.getContext(), R.mipmap.dc_ic_common_back);
            iconBack.setTint(color);
            // setCompoundDrawables draws with the drawable's current bounds, so without this call
            // the icon would have empty bounds and not show.
            iconBack.setBounds(0, 0, iconBack.getMinimumWidth(), iconBack.getMinimumHeight());
            titleTv.setCompoundDrawables(iconBack, null, null, null);
            titleTv.setCompoundDrawablePadding(dip2px(titleTv.getContext(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * MD5加码 生成32位md5码
     *
     * @param inStr
     * @return
     */
    public static String parseStrToMd5L32(String inStr) {
        MessageDigest md5 = null;
        String result = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] digest = md5.digest(inStr.getBytes());
            StringBuffer sb = new StringBuffer();
            // Masking with 0xff turns each signed byte into 0 to 255, so byte -1 becomes 255 and
            // prints as "ff".
            for (byte item : digest) {
                //与运算
                int number = item & 0xff;
                String str = Integer.toHexString(number);
                // Pads single-digit values: 0x0A gives "a", which becomes "0a". This way the 16
                // digest bytes always yield 32 hex characters.
                if (str.length() == 1) {
                    sb.append("0");
                }
                sb.append(str);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null only when the MD5 algorithm is unavailable.
        return result;
    }
}
