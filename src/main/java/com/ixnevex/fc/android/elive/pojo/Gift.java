package com.ixnevex.fc.android.elive.pojo;

/** A gift of the gift panel. */
public class Gift {
    public Long id;
    public String name;
    public String icon;
    public String type;
    public Double price;
    public int giftNum;
    public SpeciallyInfo speciallyInfo;

    /** The gift's animation. */
    public static class SpeciallyInfo {
        public String svga;
    }
}
