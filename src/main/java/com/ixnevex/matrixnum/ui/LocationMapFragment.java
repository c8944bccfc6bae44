package com.ixnevex.matrixnum.ui;

/**
 * The second map channel of the news home (channel type matrixMap2): the area map.
 */
public class LocationMapFragment extends AreaMapFragment {
}
