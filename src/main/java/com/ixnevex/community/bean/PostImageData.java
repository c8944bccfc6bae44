/*
 * Holds a matrix logo and id; the fields have no @SerializedName, so Gson matches them by field
 * name as written.
 */
package com.ixnevex.community.bean;

public class PostImageData {
    public String matrix_logo;
    public int matrix_id;
}
