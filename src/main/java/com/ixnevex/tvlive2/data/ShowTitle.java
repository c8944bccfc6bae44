package com.ixnevex.tvlive2.data;

/** Head row of a program list: album id, icon and name. */
public class ShowTitle {
    public int id;
    public String icon;
    public String name;
}
