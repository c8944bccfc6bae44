/*
 * Binds the single-page layout: a LinearLayout root with three FrameLayout children, looked up by
 * id. inflate creates the view unattached, optionally adds it to a parent, then calls bind. bind
 * checks frame_title_head, framelayout_page and title_container in that order and throws on the
 * first one it cannot find. The object it returns holds all three containers and the root.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsFragmentSinglePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameTitleHead;

  @NonNull
  public final FrameLayout framelayoutPage;

  @NonNull
  public final FrameLayout titleContainer;

  private TmQingNewsFragmentSinglePageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameTitleHead, @NonNull FrameLayout framelayoutPage,
      @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.frameTitleHead = frameTitleHead;
    this.framelayoutPage = framelayoutPage;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsFragmentSinglePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsFragmentSinglePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent provide layout params, while
    // attaching stays under this method's control.
    View root = inflater.inflate(R.layout.tm_qing_news_fragment_single_page, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsFragmentSinglePageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one throw below. id always holds the id of
    // the lookup that failed; if frame_title_head and framelayout_page exist but title_container
    // does not, id ends on title_container.
    missingId: {
      id = R.id.frame_title_head;
      FrameLayout frameTitleHead = ViewBindings.findChildViewById(rootView, id);
      if (frameTitleHead == null) {
        break missingId;
      }

      id = R.id.framelayout_page;
      FrameLayout framelayoutPage = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutPage == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new TmQingNewsFragmentSinglePageBinding((LinearLayout) rootView, frameTitleHead,
          framelayoutPage, titleContainer);
    }
    // The message carries the resource name of the first missing view, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
