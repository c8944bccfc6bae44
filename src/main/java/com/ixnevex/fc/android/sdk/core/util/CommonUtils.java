package com.ixnevex.fc.android.sdk.core.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.fc.android.sdk.core.config.Config;

/** Colours the app's title bars after {@link Config}. */
public class CommonUtils {

    /** Title bar background: the configured image (title bar type 1) or the title bar colour. */
    public static void initTitleBar(Activity activity, View titleBar) {
        Config config = Config.getInstance();
        if (config.getTitleBarType() == 1 && config.getTitleBarBgBitmap() != null) {
            titleBar.setBackground(new BitmapDrawable(activity.getResources(), config.getTitleBarBgBitmap()));
        } else {
            titleBar.setBackgroundColor(config.getTitleBarColor());
        }
    }

    public static void setTitleBarImageColor(ImageView imageView) {
        imageView.setColorFilter(Config.getInstance().getTitleTextColor());
    }

    public static void setTitleBarTextColor(TextView textView) {
        textView.setTextColor(Config.getInstance().getTitleTextColor());
    }
}
