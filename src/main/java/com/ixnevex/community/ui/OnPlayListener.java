/*
 * Callback contract with a single no-argument method, onPlaying, for implementers.
 */
package com.ixnevex.community.ui;

public interface OnPlayListener {
    void onPlaying();
}
