// Stand-in for pager-layoutmanager (com.gcssloop.widget), not served by Maven Central:
// the members this project calls, written from its callers.
package com.gcssloop.widget;

import androidx.recyclerview.widget.PagerSnapHelper;

/** Snaps a PagerGridLayoutManager list so that a page comes to rest aligned. */
public class PagerGridSnapHelper extends PagerSnapHelper {
}
