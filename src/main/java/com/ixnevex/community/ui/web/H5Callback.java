/*
 * Lets a host activity receive page metadata that its web fragment reports.
 */
package com.ixnevex.community.ui.web;

public interface H5Callback {

    void updateJsInfo(JSInfo jsInfo);
}
