/*
 * Host hooks for close button, page info and tracking; close hook defaults empty.
 */
package com.pelnelix.ventures.tm_qing_news.web;

public interface H5Callback {
    default void refreshCloseBtn(final boolean show) {

    }

    void updateJsInfo(JSInfo info);

    void reportTrack();
}
