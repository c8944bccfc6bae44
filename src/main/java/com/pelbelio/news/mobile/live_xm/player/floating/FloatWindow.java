/*
 * Keeps at most one floating window, in the static sWindow. The Builder gathers a view plus sizes
 * and offsets given as shares of the screen; build closes any open window and stores a new one,
 * which show then adds to the window manager. Dismissing removes the view, releases a
 * FloatPlayerView and clears sWindow, so get returns null until the next build.
 */
package com.pelbelio.news.mobile.live_xm.player.floating;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The one floating window over the app (a video goes on playing there after its detail is left).
 * Sizes and positions are shares of the screen (type 0 of its width, 1 of its height).
 */
public class FloatWindow {

    private static FloatWindow sWindow;

    private final WindowManager windowManager;
    private final View view;
    private final WindowManager.LayoutParams params;
    private boolean shown;

    private FloatWindow(Builder b) {
        windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        view = b.view;
        DisplayMetrics dm = b.context.getResources().getDisplayMetrics();
        // From Android O the overlay must use TYPE_APPLICATION_OVERLAY, earlier releases take
        // TYPE_PHONE; FLAG_NOT_FOCUSABLE leaves key input with the app below and TRANSLUCENT
        // allows see-through pixels.
        params = new WindowManager.LayoutParams(
                size(dm, b.widthType, b.width), size(dm, b.heightType, b.height),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With top-start gravity, x and y are offsets from the screen's top-left corner.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = size(dm, b.xType, b.x);
        params.y = size(dm, b.yType, b.y);
    }

    private static int size(DisplayMetrics dm, int type, float share) {
        // Example on a 1080 by 1920 screen: type 0 with 0.5 gives 540 px, type 1 with 0.3 gives
        // 576 px; any type other than 0 reads the height, and the cast drops the fraction.
        return (int) ((type == 0 ? dm.widthPixels : dm.heightPixels) * share);
    }

    public static Builder with(Context context) {
        // The application context keeps the window and its builder from holding on to an activity.
        return new Builder(context.getApplicationContext());
    }

    /** The floating window, or null when none is open. */
    public static FloatWindow get() {
        return sWindow;
    }

    public static void quitFloatWindow() {
        if (sWindow != null) {
            sWindow.dismiss();
        }
    }

    public void show() {
        if (!shown) {
            try {
                // addView throws when the overlay cannot be added, for example without overlay
                // permission; the catch then dismisses, so a failed show leaves no stored window
                // and the player is released.
                windowManager.addView(view, params);
                shown = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
                dismiss();
            }
        }
    }

    private void dismiss() {
        // removeView runs only after a successful addView, since removing a view that was never
        // added throws.
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
        if (view instanceof FloatPlayerView) {
            ((FloatPlayerView) view).release();
        }
        // Clearing the static lets get report no window and lets the next build start fresh.
        sWindow = null;
    }

    public View getView() {
        return view;
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int widthType, heightType, xType, yType;
        /**
         * Types default to 0, so unless set otherwise even height and y are shares of the width:
         * the default height is 0.3 of the screen width.
         */
        private float width = 0.5f, height = 0.3f, x, y;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int type, float share) {
            widthType = type;
            width = share;
            return this;
        }

        public Builder setHeight(int type, float share) {
            heightType = type;
            height = share;
            return this;
        }

        public Builder setX(int type, float share) {
            xType = type;
            x = share;
            return this;
        }

        public Builder setY(int type, float share) {
            yType = type;
            y = share;
            return this;
        }

        /** How the window may be dragged; it stays where it is put. */
        public Builder setMoveType(int moveType) {
            return this;
        }

        public Builder setFilter(boolean filter) {
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public void build() {
            // Closing the previous window first removes its view and releases its player, so two
            // floating players never run at once; the new window stays hidden until show is
            // called.
            quitFloatWindow();
            sWindow = new FloatWindow(this);
        }
    }
}
