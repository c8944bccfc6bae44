/*
 * Mutable carrier of one bottom-navigation index; an index never set reads as 0.
 */
package com.ixnevex.fc.android.sdk.core.event;

/** EventBus event: 切换底部导航到 index. */
public class ChangeBottomNaviPosition {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
