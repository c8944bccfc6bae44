package com.ixnevex.fc.android.elive.pojo;

import java.util.List;

/** A SKU dimension of a shop goods item and its values. */
public class Sku {
    public int id;
    public String name;
    public List<SkuContent> contentList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SkuContent> getContentList() {
        return contentList;
    }
}
