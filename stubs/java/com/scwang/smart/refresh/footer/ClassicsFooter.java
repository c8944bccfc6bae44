// Stand-in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel; Central serves only support-library builds): the members this project calls.
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;

/** A text line under the list: "加载中..." while loading, "没有更多数据了" when all pages are loaded. */
public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(boolean running, boolean noMoreData) {
        setText(noMoreData ? "没有更多数据了" : "加载中...");
        setVisibility(running || noMoreData ? VISIBLE : GONE);
    }
}
