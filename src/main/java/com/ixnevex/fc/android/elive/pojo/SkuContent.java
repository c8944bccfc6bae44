package com.ixnevex.fc.android.elive.pojo;

/** A value of a SKU dimension. */
public class SkuContent {
    public Integer id;
    public String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
