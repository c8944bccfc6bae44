/*
 * H5Fragment that always loads the app-bundled h5/index.html asset page.
 */
package com.dalvavik.ezhou.ui;

import com.dalvavik.ezhou.h5.H5Fragment;

public class LocalFragment extends H5Fragment {

    public LocalFragment() {
        super("file:///android_asset/h5/index.html#", false);
    }
}
