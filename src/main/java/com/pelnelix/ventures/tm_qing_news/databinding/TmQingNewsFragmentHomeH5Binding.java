/*
 * Binds the home H5 layout, whose root is a NestedScrollView, to typed fields. inflate builds the
 * tree from R.layout.tm_qing_news_fragment_home_h5 and hands its root to bind. bind looks up two
 * FrameLayouts beneath that root, container and view_state. A binding is returned only when both
 * are found; otherwise bind throws.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsFragmentHomeH5Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Looked up by R.id.view_state. It is a separate FrameLayout from container.
   */
  @NonNull
  public final FrameLayout viewState;

  private TmQingNewsFragmentHomeH5Binding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout viewState) {
    this.rootView = rootView;
    this.container = container;
    this.viewState = viewState;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsFragmentHomeH5Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsFragmentHomeH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.tm_qing_news_fragment_home_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsFragmentHomeH5Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run container first, then view_state. id holds whichever failed first, and that one
    // appears in the exception message.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.view_state;
      FrameLayout viewState = ViewBindings.findChildViewById(rootView, id);
      if (viewState == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a NestedScrollView.
      return new TmQingNewsFragmentHomeH5Binding((NestedScrollView) rootView, container, viewState);
    }
    // Converts the failed ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
