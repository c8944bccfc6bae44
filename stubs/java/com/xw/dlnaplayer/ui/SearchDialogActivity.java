// Stand-in for the DLNA cast player (com.xw.dlnaplayer, not served by Maven Central). Casting needs
// TV devices on the network: this screen searches none and says so; it takes the extras
// video_url and is_live_show the callers pass.
package com.xw.dlnaplayer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class SearchDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setText("未发现可投屏的设备\n" + getIntent().getStringExtra("video_url"));
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
