/*
 * Hosts one H5Fragment in the webviewFL container, created only when the FirstiopenApp.shwodialog
 * listener calls consent; refuse does nothing. In AAR mode a two-tab bar is shown: the second tab
 * adds the local-asset fragment and the first tab removes it. Otherwise the fragment restored
 * after recreation is reused, or a remote-page fragment is added, and then an update check starts.
 * Back presses defer to the fragment first, then to a press-twice-to-exit guard when the activity
 * was started with ACTION_MAIN.
 */
package com.dalvavik.ezhou.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dalvavik.ezhou.h5.H5Fragment;
import com.dalvavik.ezhou.h5.dsbridge.CompletionHandler;
import com.dalvavik.ezhou.update.XUpdateManager;
import com.dalvavik.ezhou.utils.FirstiopenApp;
import com.dalvavik.isezhou.BuildConfig;
import com.dalvavik.isezhou.R;

public class MainActivity extends FragmentActivity {
    private H5Fragment yshFragment;
    /**
     * Selected tab: -1 before any choice, 0 for home, 1 for the web tab. Each tab returns early
     * when it is already selected, so the fragment is not added twice.
     */
    private int lastIndex = -1;
    private String mAction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }


    protected void initView() {
        // Kept so that canGoBack can tell whether this is a launcher start.
        mAction = getIntent().getAction();
        FirstiopenApp.shwodialog(null, null, this, new FirstiopenApp.First_openAppListener() {

            @Override
            public void consent(Object o, CompletionHandler<String> completionHandler) {
                if (BuildConfig.isAARMode) {
                    yshFragment = new LocalFragment();
                    findViewById(R.id.view_tab).setVisibility(View.VISIBLE);
                    TextView tab_home = findViewById(R.id.tab_home);
                    TextView tab_ysh = findViewById(R.id.tab_ysh);
                    tab_home.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (lastIndex == 0) return;
                            lastIndex = 0;
                            tab_home.setTextColor(0xffff0000);
                            tab_ysh.setTextColor(Color.parseColor("#808080"));
                            getSupportFragmentManager().beginTransaction().remove(yshFragment).commit();
                        }
                    });
                    tab_ysh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (lastIndex == 1) return;
                            lastIndex = 1;
                            tab_ysh.setTextColor(0xffff0000);
                            tab_home.setTextColor(Color.parseColor("#808080"));
                            getSupportFragmentManager().beginTransaction().add(R.id.webviewFL, yshFragment).commit();
                        }
                    });
                    // Selects the home tab at startup, which is allowed through because lastIndex
                    // is still -1; the web page is added only when the second tab is tapped.
                    tab_home.performClick();
                } else {
                    //重建时用恢复的页面，不再加第二个
                    yshFragment = (H5Fragment) getSupportFragmentManager().findFragmentById(R.id.webviewFL);
                    // Null only when there is no fragment to restore, so a new fragment is added
                    // just once.
                    if (yshFragment == null) {
                        yshFragment = new H5Fragment("https://app.example/web-app/#/", false);
                        getSupportFragmentManager().beginTransaction().add(R.id.webviewFL, yshFragment).commit();
                    }
                    // The update check runs only in this non-AAR branch.
                    XUpdateManager.update(MainActivity.this);
                }
            }

            @Override
            public void refuse(Object o, CompletionHandler<String> completionHandler) {

            }
        });

    }

    /**
     * When the fragment reports it can go back, the default back handling runs; otherwise the exit
     * guard decides whether to pass the press on.
     */
    @Override
    public void onBackPressed() {
        if (yshFragment.canGoBack()) super.onBackPressed();
        else if (canGoBack()) super.onBackPressed();
    }

    /**
     * Time of the last exit warning; starting at 0 makes the first press always show the warning.
     */
    private long exitTime = 0L;

    /**
     * Returns true at once unless the action is ACTION_MAIN. Example with ACTION_MAIN: a press at
     * 10000 ms is more than 2000 ms after exitTime 0, so it shows the toast, stores 10000 and
     * returns false. A second press at 11500 ms is 1500 ms later, so it returns true and the
     * activity leaves.
     */
    public boolean canGoBack() {
        boolean canGoBack = true;
        if (Intent.ACTION_MAIN.equals(mAction)) {
            canGoBack = false;
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, com.dalvavik.ezhou.R.string.double_click_exit_app_tip, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                canGoBack = true;
            }
        }
        return canGoBack;
    }
}
