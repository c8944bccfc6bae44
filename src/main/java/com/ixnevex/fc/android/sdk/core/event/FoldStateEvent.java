package com.ixnevex.fc.android.sdk.core.event;

/** EventBus event: the fold state (1, 2 or 3) of the news header reported by a list page. */
public class FoldStateEvent {
    private final int state;

    public FoldStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
