/*
 * Gson model whose state field is read from the JSON key joined, not from a key named state.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

public class JoinResult {
    @SerializedName("joined")
    public int state;
}
