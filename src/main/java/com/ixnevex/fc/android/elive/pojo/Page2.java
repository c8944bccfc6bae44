package com.ixnevex.fc.android.elive.pojo;

import java.util.List;

/** A page: its items and the item count. */
public class Page2<T> {
    public List<T> data;
    public int total;
}
