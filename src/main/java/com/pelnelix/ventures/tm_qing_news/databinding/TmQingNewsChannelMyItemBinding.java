/*
 * Binds the channel_my_item layout: a FrameLayout root with the imvX ImageView and the tv
 * TextView. inflate creates the views from the layout resource, and bind finds both children by
 * id, throwing if either is absent.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsChannelMyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imvX;

  @NonNull
  public final TextView tv;

  private TmQingNewsChannelMyItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imvX,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.imvX = imvX;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsChannelMyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsChannelMyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. Attaching happens below and then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.tm_qing_news_channel_my_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsChannelMyItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in id.
    int id;
    // imv_x is looked up before tv, so it is the id reported when both are missing.
    missingId: {
      id = R.id.imv_x;
      ImageView imvX = ViewBindings.findChildViewById(rootView, id);
      if (imvX == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which fails for any other root type.
      return new TmQingNewsChannelMyItemBinding((FrameLayout) rootView, imvX, tv);
    }
    // The message names the missing child by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
