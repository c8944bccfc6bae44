// Stand-in for CameraView (com.cjt2325.cameralibrary), not served by Maven Central:
// the members this project calls, written from its callers.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
