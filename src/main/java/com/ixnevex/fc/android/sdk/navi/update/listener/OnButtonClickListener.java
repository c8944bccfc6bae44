/*
 * Callback that reports a button press as one of two int ids, UPDATE (0) or CANCEL (1).
 */
package com.ixnevex.fc.android.sdk.navi.update.listener;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 按钮点击事件回调
 */
public interface OnButtonClickListener {
    /**
     * 下载
     */
    int UPDATE = 0;
    /**
     * 取消
     */
    int CANCEL = 1;

    /**
     * Source-only IntDef lets lint flag ids other than UPDATE or CANCEL passed to onButtonClick.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UPDATE, CANCEL})
    @interface ID {
    }

    /**
     * 点击事件回调
     *
     * @param id {@link ID}
     */
    void onButtonClick(@ID int id);
}
