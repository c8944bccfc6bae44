/*
 * Receives whether a bitmap save succeeded, as one boolean.
 */
package com.pelnelix.ventures.tm_qing_news.callback;

public interface BitMapCallback {
    void onSaveBitmapState(boolean success);
}
