package com.ixnevex.fc.android.elive.pojo;

import java.util.List;

/** Goods added to the shop cart. */
public class AddCart {
    public List<GoodsInfo> goods_list;
}
