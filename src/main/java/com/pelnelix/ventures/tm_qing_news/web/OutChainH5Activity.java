/*
 * Hosts the web fragment in a FrameLayout made in code. It passes the intent's "url" extra as
 * "load_url" with EXTERNAL set to true and uses the "title" extra as the activity title. The back
 * key goes to FragmentBackHelper first.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnevex.community.ui.web.FragmentBackHelper;

/** An outside page (extra "url", title "title") in the web fragment, marked external. */
public class OutChainH5Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The container needs an id because the fragment transaction places the fragment by
        // container id.
        content.setId(View.generateViewId());
        setContentView(content);
        setTitle(getIntent().getStringExtra("title"));
        // After a recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second page.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("load_url", getIntent().getStringExtra("url"));
            bundle.putBoolean("EXTERNAL", true);
            getSupportFragmentManager().beginTransaction()
                    .add(content.getId(), HomeH5Fragment.newInstance(bundle))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Only when the helper does not consume the press does the activity close as usual.
        if (!FragmentBackHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
