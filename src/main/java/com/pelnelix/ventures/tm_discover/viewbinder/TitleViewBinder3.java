package com.pelnelix.ventures.tm_discover.viewbinder;

/**
 * The section title of the weather-header screen.
 */
public class TitleViewBinder3 extends TitleViewBinder {
}
