/*
 * Static helpers that style screens from the SDK Config singleton: title bar, toolbar, icon tint
 * and text colors, plus status bar handling, a file size check and a phone number check. Every
 * color helper follows one rule. When getSecondConfig() is true, colors come from the title
 * getters in Config; otherwise a color string from getSecondHeadBg or getSecondHeadColor is parsed
 * with Color.parseColor. initTitleBar combines translucentStatusBar and getStatusBarHeight, so the
 * title bar's background runs behind the transparent status bar while top padding keeps its
 * content below it.
 */
package org.quavetor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.ixnevex.fc.android.sdk.core.config.Config;

import java.io.File;

public class ToolUtil {

    /**
     * Lets a scrollable TextView scroll inside a scrolling parent. Every touch event asks the
     * parent not to intercept, and ACTION_UP hands interception back. Returning false leaves the
     * view's own touch handling, including its scrolling, in place.
     */
    public static void editTextSlide(TextView textView) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // 触摸时禁止父布局拦截滑动事件，抬起后恢复
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The status bar must be made transparent first, with layout extended under it; the padding of
     * one status bar height then moves the title content below it.
     */
    public static void initTitleBar(Activity activity, View root) {
        translucentStatusBar(activity, true);
        root.setPadding(0, (int) ToolUtil.getStatusBarHeight(activity), 0, 0);
        // Title bar type 1 uses the configured bitmap as background; any other type uses a solid
        // color.
        if (Config.getInstance().getSecondConfig()) {
            if (Config.getInstance().getTitleBarType() == 1) {
                Bitmap bg = Config.getInstance().getTitleBarBgBitmap();
                Resources res = activity.getResources();
                root.setBackground(new BitmapDrawable(res, bg));
            } else {
                root.setBackgroundColor(Config.getInstance().getTitleBarColor());
            }
        } else {
            root.setBackgroundColor(Color.parseColor(Config.getInstance().getSecondHeadBg()));
        }
    }

    /**
     * Reads the platform dimen "status_bar_height" in pixels. It returns 0 when the id is not
     * found or the lookup throws, and then initTitleBar adds no padding.
     */
    public static float getStatusBarHeight(Context context) {
        float result = 0;
        try {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimension(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With true, the status bar becomes fully transparent and the layout extends behind it. With
     * false, the translucent status flag is set and the UI flags are reset to visible. In both
     * cases insets are requested again on the content's first child, so it lays out for the new
     * state.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {

        Window window = activity.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (hideStatusBarBackground) {

            // The translucent status flag is cleared because the platform does not apply
            // setStatusBarColor while that flag is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(Color.TRANSPARENT);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        } else {

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }

        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);

        View mChildView = mContentView.getChildAt(0);

        // No child exists if this runs before setContentView; insets are then not requested.
        if (mChildView != null) {

            ViewCompat.requestApplyInsets(mChildView);

        }

    }

    /**
     * Same background choice as initTitleBar, but with no padding or status bar changes.
     */
    public static void reSetToolBarBg(Toolbar toolbar) {
        if (Config.getInstance().getSecondConfig()) {
            if (Config.getInstance().getTitleBarType() == 1) {
                Bitmap bg = Config.getInstance().getTitleBarBgBitmap();
                toolbar.setBackground(new BitmapDrawable(bg));
            } else {
                toolbar.setBackgroundColor(Config.getInstance().getTitleBarColor());
            }
        } else {
            toolbar.setBackgroundColor(Color.parseColor(Config.getInstance().getSecondHeadBg()));
        }
    }

    /**
     * Dividing the byte length by 1024*1024 gives megabytes. For example, 3,145,728 bytes gives
     * 3.0, which is not over a limit of 3, so the method returns false. File.length returns 0 for
     * a missing file, so a bad path also gives false.
     */
    public static boolean overSize(String url, int maxYLogo) {
        File file = new File(url);
        double kb = file.length() / (1024 * 1024.0);
        if (kb > maxYLogo) {
            return true;
        }
        return false;
    }

    /**
     * Any exception from Config or the filter is printed and ignored, and the image keeps its old
     * tint.
     */
    public static void setImageThemeColor(ImageView imageView) {
        try {
            imageView.setColorFilter(Config.getInstance().getThemeColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs exactly 11 digits, starting with 1 and then one of 3, 4, 5, 7, 8 or 9, since
     * String.matches tests the whole string. "13800000000" passes; "12800000000" and "1380000000"
     * fail. Null or empty input returns false.
     */
    public static boolean isMobileNO(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        String phoneRegex = "[1][345789]\\d{9}";
        return phoneNumber.matches(phoneRegex);
    }

    /**
     * A malformed color string makes parseColor throw; the catch swallows it and the image is left
     * unchanged.
     */
    public static void setImageColor(ImageView imageView) {
        try {
            if (Config.getInstance().getSecondConfig()) {
                imageView.setColorFilter(Config.getInstance().getTitleTextColor());
            } else {
                imageView.setColorFilter(Color.parseColor(Config.getInstance().getSecondHeadColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same color rule as setImageColor, but tints the drawable itself.
     */
    public static void changeDrawableColor(Drawable drawable) {
        try {
            if (Config.getInstance().getSecondConfig()) {
                drawable.setTint(Config.getInstance().getTitleTextColor());
            } else {
                drawable.setTint(Color.parseColor(Config.getInstance().getSecondHeadColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same color rule as setImageColor, applied as the text color.
     */
    public static void setTitleColor(TextView textView) {
        try {
            if (Config.getInstance().getSecondConfig()) {
                textView.setTextColor(Config.getInstance().getTitleTextColor());
            } else {
                textView.setTextColor(Color.parseColor(Config.getInstance().getSecondHeadColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
