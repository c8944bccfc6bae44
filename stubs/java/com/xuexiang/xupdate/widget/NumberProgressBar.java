// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, not served): the members the shell calls.
package com.xuexiang.xupdate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class NumberProgressBar extends ProgressBar {
    public NumberProgressBar(Context context) { this(context, null); }
    public NumberProgressBar(Context context, AttributeSet attrs) { super(context, attrs, android.R.attr.progressBarStyleHorizontal); setMax(100); }
}
