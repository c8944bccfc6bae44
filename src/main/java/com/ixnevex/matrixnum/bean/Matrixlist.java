package com.ixnevex.matrixnum.bean;

/**
 * A matrix (media) account, or a class of accounts in the head tabs.
 */
public class Matrixlist {
    public int matrix_id;
    public String matrix_name;
    public String thumbnail;
    public int type;
}
