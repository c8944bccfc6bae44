// Stand-in for Tencent X5 (TBS, not served by Maven Central): extension of the X5 core (absent here).
package com.tencent.smtt.export.external.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
