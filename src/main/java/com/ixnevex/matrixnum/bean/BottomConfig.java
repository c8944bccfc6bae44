package com.ixnevex.matrixnum.bean;

/**
 * The "androidParam" JSON of the media home tab: whether its toolbar shows.
 */
public class BottomConfig {
    public boolean isShow = true;
}
