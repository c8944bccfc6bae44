package com.pelnelix.ventures.tm_qing_news.pojo;

import java.io.Serializable;

/** Grid layout of an item inside its plate. */
public class InformationExtend implements Serializable {
    public int row;
    public float widthHeight;
    public int posInGroup;
}
