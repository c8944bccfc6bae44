// Stand-in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel; Central serves only support-library builds): the members this project calls.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshHeader;

/** A spinner shown while refreshing. */
public class MaterialHeader extends FrameLayout implements RefreshHeader {
    public MaterialHeader(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(boolean running, boolean noMoreData) {
        setVisibility(running ? VISIBLE : GONE);
    }
}
