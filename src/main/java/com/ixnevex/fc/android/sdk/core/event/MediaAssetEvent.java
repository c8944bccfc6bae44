package com.ixnevex.fc.android.sdk.core.event;

/** EventBus event: the followed media accounts changed, so media menus reload. */
public class MediaAssetEvent {
}
