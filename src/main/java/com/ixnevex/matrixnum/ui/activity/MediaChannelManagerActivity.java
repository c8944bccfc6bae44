/*
 * Hosts the recommended-accounts list: a screen with a back button and a frame holding one
 * MediaChannelManagerFragment.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;

import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.ui.MediaChannelManagerFragment;

/**
 * All recommended matrix accounts, from the media home's "all recommendations".
 */
public class MediaChannelManagerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_fragment);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // When the activity is recreated, the fragment manager restores the fragment it already
        // holds. Adding another here would stack a second copy in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new MediaChannelManagerFragment()).commit();
        }
    }
}
