/*
 * Each show builds a new rounded panel and moves the content view into it. It closes the window
 * from the previous show, then opens a focusable PopupWindow that closes on outside touches. The
 * panel is measured first so it can be placed above the anchor. Dimming is added to the shown
 * window afterwards.
 */
package me.bravanex.android.views.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A pop-up shown beside an anchor view: rounded panel in the background colour, the screen behind
 * dimmed. preferredDirection 0 puts it below the anchor, else above; with an arrow the panel keeps
 * arrowSize's height free on the side nearest the anchor.
 */
public class Popup {

    private final Context context;
    private View content;
    private float dimAmount;
    private int offsetX;
    private int bgColor;
    private int preferredDirection;
    private boolean arrow;
    private int radius;
    private int arrowHeight;
    private PopupWindow window;

    Popup(Context context) {
        this.context = context;
    }

    public Popup view(View content) {
        this.content = content;
        return this;
    }

    public Popup dimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public Popup offsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public Popup bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public Popup preferredDirection(int preferredDirection) {
        this.preferredDirection = preferredDirection;
        return this;
    }

    public Popup arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public Popup radius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * The height becomes the panel's padding on the anchor side when arrow is on.
     */
    public Popup arrowSize(int width, int height) {
        this.arrowHeight = height;
        return this;
    }

    public void show(View anchor) {
        FrameLayout panel = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(radius);
        panel.setBackground(background);
        int pad = arrow ? arrowHeight : 0;
        // Direction 0 (below) pads the top, and any other value pads the bottom; e.g. arrowSize(_,
        // 12) with direction 0 gives top padding 12.
        panel.setPadding(0, preferredDirection == 0 ? pad : 0, 0, preferredDirection == 0 ? 0 : pad);
        // Closes a window left from an earlier show before a new one is built.
        dismiss();
        // The content is detached from any earlier parent, such as the previous panel, because a
        // view can have only one parent.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        panel.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        window = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        // Measured without bounds so its height is known before showing, which placing it above
        // needs.
        panel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Above: move up from the anchor's bottom by the anchor's height plus the panel's height.
        // An anchor of 40 and a panel of 100 give y -140, so the panel's bottom meets the anchor's
        // top.
        int y = preferredDirection == 0 ? 0 : -(anchor.getHeight() + panel.getMeasuredHeight());
        window.showAsDropDown(anchor, offsetX, y);
        View root = window.getContentView().getRootView();
        // Applied after showing by adding FLAG_DIM_BEHIND to the popup window's parameters and
        // updating them through the WindowManager; a dimAmount of 0 or less skips it.
        if (dimAmount > 0 && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = dimAmount;
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
        }
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
