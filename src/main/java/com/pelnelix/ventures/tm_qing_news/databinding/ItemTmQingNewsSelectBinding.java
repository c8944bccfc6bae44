/*
 * Inflates or wraps the item_tm_qing_news_select layout and holds final references to its
 * ConstraintLayout root, a plain View, an ImageView and a TextView. The inflate overloads create
 * the tree and delegate to bind. bind verifies the three IDs in order and builds the instance only
 * when all are present, otherwise it throws naming the first missing one.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewsSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so bind accepts a view of any class under the divider ID, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageExpress;

  @NonNull
  public final TextView tvTitle;

  private ItemTmQingNewsSelectBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imageExpress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageExpress = imageExpress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the ConstraintLayout as the returned view; with true the inflater would
    // hand back the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_tm_qing_news_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsSelectBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its ID so the error can name the missing view.
    int id;
    missingId: {
      // Example: if divider and image_express are present but tv_title is absent, the block exits
      // at the third check and the thrown message names tv_title.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_express;
      ImageView imageExpress = ViewBindings.findChildViewById(rootView, id);
      if (imageExpress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or ClassCastException is thrown here.
      return new ItemTmQingNewsSelectBinding((ConstraintLayout) rootView, divider, imageExpress,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
