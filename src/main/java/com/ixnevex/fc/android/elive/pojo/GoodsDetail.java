package com.ixnevex.fc.android.elive.pojo;

import java.util.List;

/** A shop goods item with its SKUs. */
public class GoodsDetail {
    public String id;
    public String image;
    public String title;
    public String price;
    public int stock;
    public List<Sku> skuList;
    public List<SkuPrice> skuPrices;

    public String getPrice() {
        return price;
    }

    /** The price and stock of one SKU combination. */
    public static class SkuPrice {
        public Integer id;
        public String goodsSkuIds;
        public int stock;
        public String price;

        public String getPrice() {
            return price;
        }
    }
}
