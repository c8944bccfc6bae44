package com.ixnevex.fc.android.elive.pojo;

/** One goods line of a cart. */
public class GoodsInfo {
    public String goods_id;
    public int goodsNum;
    public int sku_price_id;
    public String goodsPrice;
}
