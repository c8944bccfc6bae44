package com.ixnevex.matisse.internal.entity;

/** Where a photo taken from the picker is stored: public Pictures or app-private, shared through the FileProvider authority. */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
