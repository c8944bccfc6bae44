package com.pelnelix.ventures.tm_discover.viewbinder;

/**
 * A centered title (shown above a banner plate).
 */
public class CenterTitleBinder extends TitleViewBinder {
}
