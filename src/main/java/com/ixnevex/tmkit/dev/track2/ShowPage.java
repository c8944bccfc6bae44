/*
 * A ViewPage start event's label and createTime, held until its end event arrives.
 */
package com.ixnevex.tmkit.dev.track2;

class ShowPage {
  String pageName;
  long actionTime;
}
