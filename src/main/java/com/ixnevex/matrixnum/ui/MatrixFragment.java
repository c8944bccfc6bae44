package com.ixnevex.matrixnum.ui;

/**
 * The matrix channel of the news home (channel types matrixFollow / matrixRecommend): the
 * community's post feed.
 */
public class MatrixFragment extends com.ixnevex.community.ui.fragment.MatrixFragment {
}
