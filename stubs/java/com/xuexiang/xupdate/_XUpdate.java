// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, not served): the members the shell calls.
package com.xuexiang.xupdate;

import java.util.HashMap;
import java.util.Map;

public final class _XUpdate {
    private static final Map<String, Boolean> prompterShown = new HashMap<>();

    public static void setIsPrompterShow(String url, boolean isShow) { prompterShown.put(url, isShow); }

    public static boolean isPrompterShow(String url) { return Boolean.TRUE.equals(prompterShown.get(url)); }
}
