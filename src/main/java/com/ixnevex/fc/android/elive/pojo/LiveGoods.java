/*
 * A plain data holder for one goods item of a room; every field is a nullable boxed type or String
 * except num, an int that reads as zero when absent.
 */
package com.ixnevex.fc.android.elive.pojo;

/** A goods item of a room. */
public class LiveGoods {
    public Long id;
    public String goodsImg;
    public String goodsName;
    public String price;
    public String originPrice;
    public Integer isHot;
    public int num;
    public String interpretUrl;
    public String goodsDec;
    public String source;
    public String goodsExternalUrl;
    public String storeGoodsId;
    public Integer recommendSort;
    public Integer sort;
    public Integer setRecommend;
}
