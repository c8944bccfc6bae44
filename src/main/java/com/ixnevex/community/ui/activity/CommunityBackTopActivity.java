/*
 * Wraps CommunityMainFragment in its own activity, passing show_title as true in its arguments.
 */
package com.ixnevex.community.ui.activity;

import android.os.Bundle;

import com.ixnevex.community.R;
import com.ixnevex.community.ui.fragment.CommunityMainFragment;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;

public class CommunityBackTopActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_back_top);
        UITools.initTitleBar(this, findViewById(R.id.contair_layout),-1);
        CommunityMainFragment fragment = new CommunityMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_title", true);
        fragment.setArguments(bundle);
        // replace swaps out whatever the container holds, so after recreation a restored fragment
        // is exchanged for this freshly created one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }
}
