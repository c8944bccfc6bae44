/*
 * Holds a single public string-to-string map and has no logic.
 */
package com.ixnevex.fc.android.sdk.navi.pojo;

import java.util.Map;

public class AndroidMaps {
  public Map<String, String> map;
}
