/*
 * Gson model holding a single matrix_id value. A missing key gives 0.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

public class IdentityPojo {
    @SerializedName("matrix_id")
    public int matrixId;
}
