package com.ixnevex.fc.android.sdk.core.event;

/** EventBus event: an H5 page asks to open the community group (or thread) [id]. */
public class H5ToCommunityGroupEvent {
    private final int id;

    public H5ToCommunityGroupEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
