package com.pelnelix.ventures.tm_discover.pojo;

/**
 * A section title of the grid.
 */
public class TitleType {
    public String title;
    public boolean isCenter;
    public boolean haveClear;
}
