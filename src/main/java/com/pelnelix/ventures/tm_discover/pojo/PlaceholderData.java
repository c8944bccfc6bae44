package com.pelnelix.ventures.tm_discover.pojo;

/**
 * Empty space at the end of the list, in pixels.
 */
public class PlaceholderData {
    public int height;
}
