package com.dalvavik.ezhou.model;

import android.view.View;

/**
 * One entry of a choice list: its name and what a tap on it does.
 */
public class ItemClickBean {
    private String name;
    private View.OnClickListener clickListener;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
