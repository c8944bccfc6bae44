package com.ixnevex.matrixnum.binder.adapter;

/**
 * The matrix accounts of the area shown on the area map.
 */
public class MatrixMapAdapter extends MediaAttentAdapter {
}
