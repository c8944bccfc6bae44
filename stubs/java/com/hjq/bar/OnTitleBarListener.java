// Stand-in for TitleBar (com.hjq.bar, com.github.getActivity:TitleBar, not served): the members the shell calls.
package com.hjq.bar;

public interface OnTitleBarListener {
    void onLeftClick(TitleBar titleBar);

    void onTitleClick(TitleBar titleBar);

    void onRightClick(TitleBar titleBar);
}
