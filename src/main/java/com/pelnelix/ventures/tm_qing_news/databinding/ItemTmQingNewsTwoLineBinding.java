/*
 * Binds the item_tm_qing_news_two_line layout, whose LinearLayout root must contain a RecyclerView
 * with id recycler_left. Both inflate overloads end in bind, which looks that view up and keeps it
 * in recyclerLeft. When the view is absent, bind throws a NullPointerException naming
 * recycler_left.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewsTwoLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerLeft;

  private ItemTmQingNewsTwoLineBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerLeft) {
    this.rootView = rootView;
    this.recyclerLeft = recyclerLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsTwoLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsTwoLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only supplies layout params, and
    // addView below attaches the root when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tm_qing_news_two_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsTwoLineBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    missingId: {
      id = R.id.recycler_left;
      RecyclerView recyclerLeft = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLeft == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once recycler_left has been found; any other root
      // type throws ClassCastException here.
      return new ItemTmQingNewsTwoLineBinding((LinearLayout) rootView, recyclerLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
