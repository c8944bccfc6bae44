/*
 * Inflates or wraps the item_tm_qing_new_discover_title layout and keeps typed references to its
 * FrameLayout root and two TextViews. Both inflate overloads end in bind. bind looks up each child
 * by ID and either builds the immutable holder or throws, naming the first ID it could not find.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewDiscoverTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView discoverMoreBtn;

  @NonNull
  public final TextView typeName;

  private ItemTmQingNewDiscoverTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView discoverMoreBtn, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.discoverMoreBtn = discoverMoreBtn;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewDiscoverTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewDiscoverTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_qing_new_discover_title, parent, false);
    // The layout is always inflated with attachToRoot false, so the parent only supplies layout
    // params and attaching is done here by addView. If attachToParent is true, parent must be
    // non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewDiscoverTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. When a child is absent, the break leaves id
    // holding that ID for the error message. discover_more_btn is checked before typeName, so it
    // is the one reported if both are absent.
    missingId: {
      id = R.id.discover_more_btn;
      TextView discoverMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (discoverMoreBtn == null) {
        break missingId;
      }

      id = R.id.typeName;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a FrameLayout.
      return new ItemTmQingNewDiscoverTitleBinding((FrameLayout) rootView, discoverMoreBtn,
          typeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
