/*
 * Sizes and colors title bars for screens drawn under a translucent status bar, and collects small
 * helpers: dp-to-px conversion, soft keyboard control, login checks, user and device lookups,
 * icon-prefixed and colored spannable text, blur and count formatting. The title-bar methods share
 * one sequence: make the status bar translucent, set the bar height to the status bar height plus
 * a fixed dp amount, then paint a background. That background comes from the global Config, as
 * either a bitmap or a color. The secondary variants switch on Config's second-config flag and
 * otherwise take a parsed color string.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.AudioImageSpan;
import com.ixnevex.fc.android.elive.utils.StatusBarUtils;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

public class CommonUtils {
    /**
     * 获取statusBar高度
     */
    public static float getStatusBarHeight(Context context) {
        // Returns the height in pixels of the platform's "status_bar_height" dimension, or 0 when
        // the resource is missing or the lookup throws.
        float statusBarHeight = 0;
        try {
            int resourceId =
                    context.getResources()
                            .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimension(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static void initTitleBar(Activity activity, View titleBar) {
        if (titleBar == null) {
            return;
        }
        StatusBarUtils.translucentStatusBar(activity, true);
        // The float height is cut to an int before the 48dp are added; e.g. 63.0px plus 48dp at
        // density 2.625 (126px) gives 189px.
        int height = (int) getStatusBarHeight(activity) + dip2px(activity.getApplicationContext(), 48);
        // Assumes titleBar already has layout params; a view that has not been attached or
        // inflated would return null here.
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        layoutParams.height = height;
        titleBar.setLayoutParams(layoutParams);
        // Type 1 paints the configured bitmap; any other value uses the configured solid color.
        if (Config.getInstance().getTitleBarType() ==1){
            Bitmap pic = Config.getInstance().getTitleBarBgBitmap();
            BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(),pic);
            titleBar.setBackground(bitmapDrawable);
        }else {
            titleBar.setBackgroundColor(Config.getInstance().getTitleBarColor());
        }
    }

    public static void initSecondTitleBar(Activity activity, View titleBar) {
        // With the second-config flag set, the bar looks the same as the main title bar; otherwise
        // it gets the same height but a color parsed from the second header background string,
        // which must be in a form Color.parseColor accepts.
        if (Config.getInstance().getSecondConfig()){
            CommonUtils.initTitleBar(activity,titleBar);
        }else {
            StatusBarUtils.translucentStatusBar(activity, true);
            int height = (int) getStatusBarHeight(activity) + dip2px(activity.getApplicationContext(), 48);
            ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
            layoutParams.height = height;
            titleBar.setLayoutParams(layoutParams);
            titleBar.setBackgroundColor(Color.parseColor(Config.getInstance().getSecondHeadBg()));
        }

    }

    public static void initIndicatorTop(Activity activity, View titleBar) {
        StatusBarUtils.translucentStatusBar(activity, true);
        // Only 4dp are added, so this strip covers little more than the status bar area.
        int height = (int) getStatusBarHeight(activity) + dip2px(activity.getApplicationContext(), 4);
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        layoutParams.height = height;
        titleBar.setLayoutParams(layoutParams);
        if (Config.getInstance().getTitleBarType() ==1){
            Bitmap pic = Config.getInstance().getTitleBarBgBitmap();
            BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(),pic);
            titleBar.setBackground(bitmapDrawable);
        }else {
            titleBar.setBackgroundColor(Config.getInstance().getTitleBarColor());
        }
    }

    public static void initTitleBarBitMap(Activity activity, View titleBar,Bitmap bitmap) {
        StatusBarUtils.translucentStatusBar(activity, true);
        int height = (int) getStatusBarHeight(activity) + dip2px(activity.getApplicationContext(), 48);
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        layoutParams.height = height;
        titleBar.setLayoutParams(layoutParams);
        // Always uses the given bitmap and ignores the configured title bar type.
        titleBar.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
    }


    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 3dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);

    }


    /**
     * 显示输入法
     */
    public static void showSoftInput(Activity context, View view) {
        InputMethodManager im = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null)
            im.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftInput(Activity context, View view) {
        InputMethodManager im = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null)
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static User toLogin(Context context) {

        User user = UserManager.getInstance().getUser();
        // A user counts as logged in only when it exists and has a non-empty id; otherwise this
        // returns null, and callers must check for null before using the result.
        if (user == null || TextUtils.isEmpty(user.getId())) {
            try {
                // The login screen is reached through an implicit action built from the package
                // name; if no activity handles it, startActivity throws and a "please log in
                // first" toast is shown instead.
                Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
                context.startActivity(intent);
            }catch (Exception e){
                Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
            }
            return null;
        }
        return user;
    }

    public static String getUserName(User user) {

        if (user == null) {
            return "";
        }

        String userName = user.getName();
        if (TextUtils.isEmpty(userName)) {
            // Falls back to the real name only when the display name is null or empty; a null user
            // gives "".
            userName = user.getRealName();
        }
        return userName;
    }

    public static String getUserMobile() {

        User user = UserManager.getInstance().getUser();
        if (user != null)
            return user.getMobile();

        return "";
    }

    public static String getUniqueCode(Context context) {

        String androidID = Settings.System.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(androidID)) {
            // Used only when the settings lookup returns null or empty, and joins the build
            // serial, model and device name.
            androidID = Build.SERIAL + Build.MODEL + Build.DEVICE; // 获取设备信息
        }

        return androidID;
    }

    public static int getWindowWidth(Context context) {

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics, so the width is in pixels for the current
        // orientation.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    public static void setTitleColor(TextView titleTv) {
        try {
            // Same color rule as initSecondTitleBar: the configured title text color when the
            // second config is on, otherwise the parsed second header color; a parse failure is
            // caught and leaves the view unchanged.
            if (Config.getInstance().getSecondConfig()){
                titleTv.setTextColor(Config.getInstance().getTitleTextColor());
            }else {
                titleTv.setTextColor(Color.parseColor(Config.getInstance().getSecondHeadColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void setImageColor(ImageView imageView) {
        try {
            if (Config.getInstance().getSecondConfig()){
                imageView.setColorFilter(Config.getInstance().getTitleTextColor());
            }else {
                imageView.setColorFilter(Color.parseColor(Config.getInstance().getSecondHeadColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 以代码方式修改TextView左侧图标颜色
     * */
    public static void setDrawableLeftColor(TextView titleTv) {
        try {
            int color;
            if (Config.getInstance().getSecondConfig()){
                color = Config.getInstance().getTitleTextColor();
            }else {
                color = Color.parseColor(Config.getInstance().getSecondHeadColor());
            }
            titleTv.setTextColor(color);
            Drawable icon = ContextCompat.getDrawable(titleTv.getContext(),R.mipmap.videoa01_back_icon);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic minimum size first.
            icon.setTint(color);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            titleTv.setCompoundDrawables(icon, null, null, null);
            titleTv.setCompoundDrawablePadding(dip2px(titleTv.getContext(),  10));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SpannableString getSpannableString(Context context, String topicTitle, String number) {
        String textString = topicTitle + String.format(context.getResources().getString(R.string.video_short_topic_string), number);
        SpannableString builder = new SpannableString(textString);
        // Only the suffix is colored: the span starts at the end of topicTitle and runs to the end
        // of the text; e.g. a 4-character title colors from index 4 to the end.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0580B8")), topicTitle.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }


    public static SpannableString getMediaType(Context context, String title, int mediaType) {

        // Six spaces are prepended and the icon span replaces the first four, so two spaces stay
        // between the icon and the title; mediaType 1 and 2 pick specific icons, and any other
        // value uses the default file icon.
        SpannableString spannableString = new SpannableString("      " + title);
        Drawable drawable;
        if (mediaType == 1) {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_file_white_times);
        } else if (mediaType == 2) {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_audio_white_icon);
        } else  {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_file_white_icon);
        }
        drawable.setBounds(0, 0, 20, 20); // 必须设置图片大小，否则不显示
        AudioImageSpan span = new AudioImageSpan(drawable);
        spannableString.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getMediaListType(Context context, String title, int mediaType) {

        SpannableString spannableString = new SpannableString("      " + title);
        Drawable drawable;
        if (mediaType == 1) {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_file_gray_times);
        } else if (mediaType == 2) {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_audio_gray_icon);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_file_gray_icon);
        }
        // The list version sets 30x30 pixel bounds, compared with 20x20 in getMediaType, and uses
        // the gray icon set.
        drawable.setBounds(0, 0, 30, 30); // 必须设置图片大小，否则不显示
        AudioImageSpan span = new AudioImageSpan(drawable);
        spannableString.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static Bitmap rsBlur(Context context, Bitmap source, int radius) {
        // Blurs in place: the result is copied back into source and the same bitmap is returned.
        // U8_4 is the 4-channel, 8-bit element, and the RenderScript context is destroyed after
        // each call.
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, source);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.setRadius(radius); // radius must be 0 < r <= 25
        scriptIntrinsicBlur.forEach(output);
        output.copyTo(source);
        rs.destroy();
        return source;
    }

    public static String getPointNumber(int number) {
        String pointString;
        // Values above 9999 are shown in units of 10,000 with two decimals; e.g. 25000 gives
        // "2.50万" and 9999 stays "9999". String.format uses the default locale, so the decimal
        // separator can vary.
        if (number > 9999) {
            pointString = String.format("%.2f", number / 10000F) + "万";
        } else {
            pointString = String.valueOf(number);
        }
        return pointString;
    }
}
