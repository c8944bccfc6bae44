package com.ixnevex.fc.android.elive.pojo;

/** The names the site gives to its live money and rankings. */
public class LiveInfoConfig {
    public String integralName;
    public String contribeName;
    public String userSpendName;
    public String liverIncomeName;
}
