/*
 * Builds a text path for a view by climbing its parent chain and writing each level as
 * SimpleName[index]. The climb stops at a ContentFrameLayout, at a parent that is not a ViewGroup,
 * or at a parent tagged with a fragment name. That tag comes from the bindTrackTagToFragment
 * overloads, which must run before findViewPath for fragment names to appear. The finished path is
 * prefixed with the fragment name, if any, and then the host activity's class name.
 */
package com.ixnevex.tmkit.dev.track2.viewcrawler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import androidx.appcompat.widget.ContentFrameLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.tmkit.dev.track2.utils.Utils;

public class ViewPathFinder {

	/**
	 * The top byte of this key is 0xff, and View.setTag with an int key rejects keys whose top
	 * byte is below 2, so this value is accepted.
	 */
	public static final int KEY_FRAGMENT_NAME = 0xff000001;

	public static void bindTrackTagToFragment(Fragment fragment) {

		View fragmentView = fragment.getView();
		ViewParent fragmentParent = null;
		if (fragmentView != null) {
			fragmentParent = fragmentView.getParent();
		}
		// A fragment root view that has no parent yet gets no tag, so paths inside that fragment
		// then carry no fragment name.
		if (fragmentParent instanceof View) {
			((View) fragmentParent).setTag(KEY_FRAGMENT_NAME, fragment.getClass().getName());
		}
	}

	/**
	 * Same tagging as above, for platform android.app.Fragment instances.
	 */
	public static void bindTrackTagToFragment(android.app.Fragment fragment) {
		View fragmentView = fragment.getView();
		ViewParent fragmentParent = null;
		if (fragmentView != null) {
			fragmentParent = fragmentView.getParent();
		}
		if (fragmentParent instanceof View) {
			((View) fragmentParent).setTag(KEY_FRAGMENT_NAME, fragment.getClass().getName());
		}
	}

	public static String findViewPath(View view) {
		Context context = view.getContext();

		StringBuilder viewPath = new StringBuilder();
		boolean shouldBreak;
		// Each pass prepends one level, so the string reads from root to leaf. Example: a Button
		// at child index 2 in a LinearLayout, which sits at index 0 in a ContentFrameLayout, gives
		// ActivityClass/LinearLayout[0]/Button[2].
		do {
			String alias = view.getClass().getSimpleName();
			ViewParent parent = view.getParent();

			int index = findChildIndex(view, parent);

			// Inserting at position 0 in reverse order leaves alias[index] in front of the text
			// built so far.
			viewPath.insert(0, "]").insert(0, index).insert(0, "[").insert(0, alias);
			if (parent instanceof View) {
				view = (View) parent;
			}
			String fragmentName = getTrackFragmentTag(parent);
			// True means keep climbing, despite the name. It turns false at a ContentFrameLayout,
			// at a container tagged with a fragment, or at a parent that is not a ViewGroup, such
			// as the view root.
			shouldBreak = parent instanceof ViewGroup
					&& !(parent instanceof ContentFrameLayout)
					&& TextUtils.isEmpty(fragmentName);
			if (shouldBreak) {
				viewPath.insert(0, "/");
			} else {
				// The fragment name is prepended before the activity name, so the activity ends up
				// first in the path.
				if (!TextUtils.isEmpty(fragmentName)) {
					viewPath.insert(0, "/");
					viewPath.insert(0, fragmentName);
				}

				String activityName = getActivityName(context);
				if (!TextUtils.isEmpty(activityName)) {
					viewPath.insert(0, "/");
					viewPath.insert(0, activityName);
				}
			}
		}
		while (shouldBreak);
		return viewPath.toString();
	}

	private static String getActivityName(Context context) {
		String activityName = null;

		// A null result leaves the activity prefix off the path.
		Activity activity = Utils.scanForActivity(context);
		if (activity != null) {
			activityName = activity.getClass().getName();
		}

		return activityName;
	}

	private static String getTrackFragmentTag(ViewParent parent) {
		String fragmentName = null;

		Object fragmentTag = null;
		if (parent instanceof View) {
			fragmentTag = ((View) parent).getTag(KEY_FRAGMENT_NAME);
		}
		if (fragmentTag instanceof String) {
			fragmentName = (String) fragmentTag;
		}

		return fragmentName;
	}

	private static int findChildIndex(View view, ViewParent parent) {
		int index = 0;
		// For adapter-backed parents the index is the adapter position, so it follows the data
		// item rather than the recycled child slot; a ViewPager gives its current page instead.
		if (parent instanceof AdapterView<?>) {
			AdapterView<?> adapterView = (AdapterView<?>) parent;
			index = adapterView.getPositionForView(view);
		} else if (parent instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) parent;
			// getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view has no
			// adapter position.
			index = recyclerView.getChildAdapterPosition(view);
		} else if (parent instanceof ViewPager) {
			ViewPager viewPager = (ViewPager) parent;
			index = viewPager.getCurrentItem();
		} else if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			final int childCount = group.getChildCount();
			// Stays 0 if the view is not found among the children.
			for (int i = 0; i < childCount; i++) {
				if (group.getChildAt(i) == view) {
					index = i;
					break;
				}
			}
		}
		return index;
	}
}
