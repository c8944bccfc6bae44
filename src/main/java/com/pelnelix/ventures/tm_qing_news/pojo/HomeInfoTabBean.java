/*
 * Mutable state of one info tab: its title, its position and whether it is selected, each with a
 * getter and setter; selected starts false, index 0 and title null.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** One tab of the component home's info tabs. */
public class HomeInfoTabBean {
    private String title;
    private int index;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
