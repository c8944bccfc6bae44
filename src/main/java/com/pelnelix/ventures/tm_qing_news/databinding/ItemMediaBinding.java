/*
 * Binds the item_media layout, a LinearLayout root holding a FrameLayout, two ImageViews and a
 * TextView. The inflate path builds the tree and calls bind, which finds the four views by id in
 * order and hands them to the private constructor. A missing id makes bind throw with the resource
 * name of the first view it could not find, so no partial binding is returned.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMedia;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivVideoHint;

  @NonNull
  public final TextView tvTime;

  /**
   * Takes the views exactly as bind found them; bind has already rejected nulls.
   */
  private ItemMediaBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flMedia,
      @NonNull ImageView ivCover, @NonNull ImageView ivVideoHint, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.flMedia = flMedia;
    this.ivCover = ivCover;
    this.ivVideoHint = ivVideoHint;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the inflated root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the LinearLayout root, not the
    // parent.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The current id is stored before each lookup so the exception below can name the view that
    // failed.
    missingId: {
      id = R.id.flMedia;
      FrameLayout flMedia = ViewBindings.findChildViewById(rootView, id);
      if (flMedia == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivVideoHint;
      ImageView ivVideoHint = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoHint == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after all four
      // views were found.
      return new ItemMediaBinding((LinearLayout) rootView, flMedia, ivCover, ivVideoHint, tvTime);
    }
    // Example: with ivCover and tvTime both absent, ivCover is checked earlier and is the one
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
