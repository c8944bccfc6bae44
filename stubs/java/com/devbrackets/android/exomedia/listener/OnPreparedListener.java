// Stand-in for ExoMedia 4 (com.devbrackets.android.exomedia, not served by Maven Central).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
