/*
 * Carries a share result code and the caller's share ID; ShareH5Utils posts 1 for success, 2 for
 * cancel and 3 for error.
 */
package com.pelnelix.ventures.tm_qing_news.common;

public class ShareListenerEvent {

    private int resultState;
    private int shareID;

    public int getResultState() {
        return resultState;
    }

    public int getShareID() {
        return shareID;
    }

    public ShareListenerEvent(int resultState, int shareID) {
        this.resultState = resultState;
        this.shareID = shareID;
    }
}
