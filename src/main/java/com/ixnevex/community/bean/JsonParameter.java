/*
 * Gson-mapped parameter that holds a single matrix_id as an int.
 */
package com.ixnevex.community.bean;

import com.google.gson.annotations.SerializedName;

public class JsonParameter {
    @SerializedName("matrix_id")
    public int matrixId;
}
