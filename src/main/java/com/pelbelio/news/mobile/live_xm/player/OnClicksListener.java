package com.pelbelio.news.mobile.live_xm.player;

import android.widget.CheckBox;

/** The player's own buttons: star (favorite) and cast (DLNA). */
public interface OnClicksListener {
    void onStar(CheckBox cb);

    void onDlna();
}
