/*
 * Plain public-field holder for a bottom-tab page's settings, with no logic; unset strings read
 * null and the two float spacings 0.0.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** Settings of a bottom-tab page, from its androidParam. */
public class BottomConfig {
    public String isQingHai;
    public float textLineSpace;
    public float textViewLetterSpace;
    public String plateId;
    public String plateId2;
    public String plateId3;
    public String plateId4;
    public String fcNewsPlateAddress;
    public String itemTitleTextColor;
    public String loadUrl;
    public String noBottomParam;
}
