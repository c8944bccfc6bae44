package com.ixnevex.tvlive2;


import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixnevex.fc.android.sdk.core.config.Config;


import org.robolectric.Robolectric;

import stub.StubServerRule;

/** Test host: an app-themed activity holding one fragment, with the site pointed at the server stand-in. */
public class TvTestHost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.ixnevex.ez.fccomponent.R.style.FcAppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.custom);
        setContentView(root);
    }

    /** Starts a host showing fragment, the site's base URL on the server stand-in. */
    public static TvTestHost show(Fragment fragment) {
        Config.getInstance().setBaseUrl(StubServerRule.url());
        TvTestHost host = Robolectric.buildActivity(TvTestHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        return host;
    }
}
