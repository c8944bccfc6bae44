/*
 * Inflates or wraps the item_tm_qing_news_third_layout layout and holds final references to its
 * ConstraintLayout root, a RatioImageView and three TextViews. inflate builds the view tree and
 * delegates to bind. bind checks image_cover, live_state, tv_title and type in that order, then
 * calls the private constructor. It throws at the first ID not found, naming it in the exception
 * message.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class ItemTmQingNewsThirdLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatioImageView imageCover;

  @NonNull
  public final TextView liveState;

  @NonNull
  public final TextView tvTitle;

  /**
   * Named type, so inside bind the local variable of the same name holds this TextView rather than
   * any class or type value.
   */
  @NonNull
  public final TextView type;

  /**
   * The three TextView arguments share a type, so their order must match the call in bind or the
   * fields would point at the wrong views without any compile error.
   */
  private ItemTmQingNewsThirdLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatioImageView imageCover, @NonNull TextView liveState, @NonNull TextView tvTitle,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.imageCover = imageCover;
    this.liveState = liveState;
    this.tvTitle = tvTitle;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsThirdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsThirdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the ConstraintLayout itself; with true it would
    // return the parent, and bind would look up IDs in the wrong tree.
    View root = inflater.inflate(R.layout.item_tm_qing_news_third_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsThirdLayoutBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its ID so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.image_cover;
      // The view under image_cover must be a RatioImageView or a subclass, otherwise
      // ClassCastException is thrown at this assignment.
      RatioImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.live_state;
      TextView liveState = ViewBindings.findChildViewById(rootView, id);
      if (liveState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Example: if the first three views exist but type is absent, id holds R.id.type when the
      // block exits, and the message ends with id/type.
      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other class throws ClassCastException here.
      return new ItemTmQingNewsThirdLayoutBinding((ConstraintLayout) rootView, imageCover,
          liveState, tvTitle, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
