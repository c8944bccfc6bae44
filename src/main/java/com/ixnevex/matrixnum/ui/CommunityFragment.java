package com.ixnevex.matrixnum.ui;

import android.os.Bundle;

/**
 * The image-text column (type 12) of the short video / community page: the community's newest
 * posts.
 */
public class CommunityFragment extends com.ixnevex.community.ui.fragment.MatrixFragment {
    public CommunityFragment() {
        Bundle args = new Bundle();
        args.putString("type", "new");
        setArguments(args);
    }
}
