package com.ixnevex.fc.android.elive.utils;

/** The live service's names for its points and ranks (live/api/index/getLiveConfig), read once per process. */
public class LiveConfiger {
    public static boolean mIsInit = false;
    public static String integralName = "";
    public static String contribeName = "";
    public static String userSpendName = "";
    public static String liverIncomeName = "";

    public static String getIntegralName() {
        return integralName;
    }

    public static String getContribeName() {
        return contribeName;
    }
}
