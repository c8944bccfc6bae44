package me.bravanex.android.views.pop;

import android.content.Context;

/**
 * Entry point of the anchored pop-up.
 */
public final class Popups {

    private Popups() {
    }

    public static Popup popup(Context context) {
        return new Popup(context);
    }
}
