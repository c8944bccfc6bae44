/*
 * Generic container that builds a fragment from the class name in the "fragment_name" extra and
 * adds it to R.id.frameLayout. It passes the int "details_id" extra on as the fragment's argument
 * under the same key, defaulting to 0.
 */
package com.ixnevex.community.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ixnevex.community.R;
import com.ixnevex.community.utils.StatusBarHelper;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;

public class CommonActivity extends BaseActivity {
    public static final String DETAILS_ID = "details_id";
    public static final String DETAILS_FRAGMENT_NAME = "fragment_name";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fc_community_activity_common);
        StatusBarHelper.translucent(this);
        String fragmentName = getIntent().getStringExtra(DETAILS_FRAGMENT_NAME);
        int details_id = getIntent().getIntExtra(DETAILS_ID, 0);
        // Without a fragment name there is nothing to show, so the user is told and the activity
        // closes.
        if (TextUtils.isEmpty(fragmentName)) {
            UITools.toastShowLong(this, "参数错误");
            finish();
            return;
        }
        // On recreation the fragment manager restores the fragment added earlier, so adding a new
        // one here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = Fragment.instantiate(this, fragmentName);
        if (null != fragment) {
            Bundle bundle = new Bundle();
            bundle.putInt(DETAILS_ID, details_id);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }

    }
}
