/*
 * Carries a plate id and a show-title flag as plain mutable fields, with accessors that keep the
 * snake_case names and do no checking.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class NavigateBean {
    private int plate_id;
    private boolean show_title;

    public int getPlate_id() {
        return plate_id;
    }

    public void setPlate_id(int plate_id) {
        this.plate_id = plate_id;
    }

    public boolean isShow_title() {
        return show_title;
    }

    public void setShow_title(boolean show_title) {
        this.show_title = show_title;
    }
}
