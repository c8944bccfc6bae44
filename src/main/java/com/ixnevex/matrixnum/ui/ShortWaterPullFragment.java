package com.ixnevex.matrixnum.ui;

import com.ixnevex.community.ui.fragment.GridFragment;

/**
 * The short video column (type 10) of the short video / community page: the community's video grid.
 */
public class ShortWaterPullFragment extends GridFragment {
}
