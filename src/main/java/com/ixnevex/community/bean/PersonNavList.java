/*
 * Gson-mapped navigation entry with a name, an integer type and an integer count.
 */
package com.ixnevex.community.bean;

import com.google.gson.annotations.SerializedName;

public class PersonNavList {
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public int type;
    @SerializedName("num")
    public int num;
}
