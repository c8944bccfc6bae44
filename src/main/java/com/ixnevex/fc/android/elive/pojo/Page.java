package com.ixnevex.fc.android.elive.pojo;

import java.util.List;

/** A page: its items and the page count. */
public class Page<T> {
    public List<T> data;
    public int totalPage;
}
