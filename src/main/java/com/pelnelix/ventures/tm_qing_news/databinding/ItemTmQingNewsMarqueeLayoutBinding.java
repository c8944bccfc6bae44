/*
 * Binds a ConstraintLayout item that holds a TmMarqueeView and an ImageView. bind looks up
 * marqueeView and then view_icon, stopping at the first one that is missing and naming that id in
 * the error; if both are absent, only marqueeView is reported. inflate wraps the layout load and
 * the optional attach around bind.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.TmMarqueeView;

public final class ItemTmQingNewsMarqueeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TmMarqueeView marqueeView;

  @NonNull
  public final ImageView viewIcon;

  private ItemTmQingNewsMarqueeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TmMarqueeView marqueeView, @NonNull ImageView viewIcon) {
    this.rootView = rootView;
    this.marqueeView = marqueeView;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsMarqueeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsMarqueeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the attach decision in the if below, while parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.item_tm_qing_news_marquee_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsMarqueeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each required view is looked up in turn; a null result breaks out of the block with id
      // naming that view.
      id = R.id.marqueeView;
      TmMarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      // Reassigning id here is what makes a failure at this step report view_icon rather than
      // marqueeView.
      id = R.id.view_icon;
      ImageView viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      return new ItemTmQingNewsMarqueeLayoutBinding((ConstraintLayout) rootView, marqueeView,
          viewIcon);
    }
    // Both failing lookups end here with a NullPointerException carrying the resource name, for
    // example one ending in "id/view_icon" when only the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
