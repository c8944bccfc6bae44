/*
 * Opens a station's program list: the title bar gets themed colors and a back button, the
 * "show_id" and "show_type" extras are read, and a ShowListFragment built from them fills the
 * container. A missing or zero show_id shows an error toast and closes the screen.
 */
package com.ixnevex.tvlive2.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.tvlive2.utils.UITools;
import com.xw.tvlive2.R;

public class ShowListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_list_tv_live2);
        View v = findViewById(R.id.title_container);
        UITools.initTitleBar(this, v);
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView mTitle = findViewById(R.id.text_title_subsc);
        UITools.setImageColor(ivBack);
        UITools.setTitleColor(mTitle);
        ivBack.setOnClickListener(v1 -> finish());
        String type = getIntent().getStringExtra("show_type");
        int stationId = getIntent().getIntExtra("show_id", 0);
        // getIntExtra defaults to 0, so a missing extra and an explicit 0 are both rejected; the
        // return skips creating the fragment.
        if (stationId == 0) {
            UITools.toastShowLong(this, getResources().getString(R.string.tv_radio_params_error));
            this.finish();
            return;
        }
        ShowListFragment fragment = ShowListFragment.newInstance(stationId, type);

        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container_frameLayout, fragment)
            .commitAllowingStateLoss();

    }
}
