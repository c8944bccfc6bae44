/*
 * Gives typed access to the activity_recycler_view layout: an included title bar, a RecyclerView
 * and a RelativeLayout under a LinearLayout root. Both inflate overloads create the tree without
 * attaching it and hand it to bind. bind walks the three IDs in order, jumps to the error path on
 * the first null, and otherwise returns the finished binding.
 */
package com.dalvavik.ezhou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavik.ezhou.R;

public final class ActivityRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlContent;

  private ActivityRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlContent) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.recyclerView = recyclerView;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that root is always this layout's top view;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclerViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.include_title_bar;
      View includeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The title bar binding is built before the other lookups, so a later missing view leaves
      // this work done and then thrown away with the exception.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      return new ActivityRecyclerViewBinding((LinearLayout) rootView, binding_includeTitleBar,
          recyclerView, rlContent);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view, for example one ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
