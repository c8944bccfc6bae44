/*
 * Most of these helpers forward their arguments unchanged to the community module's UITools. Two
 * work here: one measures the widest item an adapter builds, and one sets the window alpha.
 */
package com.ixnevex.matrixnum.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixnevex.fc.android.sdk.core.user.User;

/**
 * The media module's view helpers; those the community module has are handed on to its UITools.
 */
public class UITools {

    public static int dip2px(Context context, float dpValue) {
        return com.ixnevex.community.utils.UITools.dip2px(context, dpValue);
    }

    public static int getWindowWidth(Context context) {
        return com.ixnevex.community.utils.UITools.getWindowWidth(context);
    }

    public static void toastShowLong(Context context, String message) {
        com.ixnevex.community.utils.UITools.toastShowLong(context, message);
    }

    /** The logged-in user, or null after asking the user to log in. */
    public static User toLogin(Context context) {
        return com.ixnevex.community.utils.UITools.toLogin(context);
    }

    public static void setImageColor(ImageView imageView) {
        com.ixnevex.community.utils.UITools.setImageColor(imageView);
    }

    public static void setTitleColor(TextView textView) {
        com.ixnevex.community.utils.UITools.setTitleColor(textView);
    }

    public static void initSecondTitleBar(Activity activity, View titleBar) {
        com.ixnevex.community.utils.UITools.initSecondTitleBar(activity, titleBar);
    }

    /** The width of the adapter's widest item view. */
    public static int measureContentWidth(ListAdapter adapter, Context context) {
        // The parent is only passed to getView for adapters that inflate against one; it is never
        // attached to the screen.
        FrameLayout parent = new FrameLayout(context);
        // The previous item's view is handed back as convertView, so an adapter that recycles
        // builds a single view for the whole scan.
        View itemView = null;
        int maxWidth = 0;
        // UNSPECIFIED lets each item take its natural width, and the 0 is not a limit. An empty
        // adapter returns 0.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            itemView = adapter.getView(i, itemView, parent);
            // The params are reset to wrap content before measuring, because a recycled or new
            // view may carry none or ones made for another parent.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.measure(spec, spec);
            maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
        }
        return maxWidth;
    }

    /** Dims the activity's window behind a popup: 1 is no dimming. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null) return;
        // The attributes are changed and then written back with setAttributes, since editing the
        // returned object alone does not update the window.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
