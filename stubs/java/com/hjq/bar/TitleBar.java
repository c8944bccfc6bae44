// Stand-in for TitleBar (com.hjq.bar, com.github.getActivity:TitleBar, not served): the members the shell calls.
// A bar of three texts: left (back arrow), title, right.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    /**
     * Attributes set in the layout, such as a title, are not read here, unlike TitleBar, which
     * takes its texts and icons from them.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = text(context, Gravity.START | Gravity.CENTER_VERTICAL, "〈");
        titleView = text(context, Gravity.CENTER, "");
        rightView = text(context, Gravity.END | Gravity.CENTER_VERTICAL, "");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        leftView.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(this); });
        titleView.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(this); });
        rightView.setOnClickListener(v -> { if (listener != null) listener.onRightClick(this); });
    }

    private TextView text(Context context, int gravity, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) { this.listener = listener; return this; }
    public TitleBar setTitle(CharSequence title) { titleView.setText(title); return this; }
    public CharSequence getTitle() { return titleView.getText(); }
    public TitleBar setRightTitle(CharSequence title) { rightView.setText(title); return this; }
    public TitleBar setRightTitleColor(int color) { rightView.setTextColor(color); return this; }
    public TitleBar setRightTitleSize(float size) { rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size); return this; }
    public TitleBar setLeftIcon(int id) {
        leftView.setText("");
        leftView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        return this;
    }
    public Drawable getRightIcon() { return rightView.getCompoundDrawables()[2]; }
}
