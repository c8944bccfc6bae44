/*
 * Binds the channel_recommend_item layout: a FrameLayout root holding the single tv TextView.
 * inflate builds the views from the layout resource, and bind looks tv up by id, so a returned
 * object always carries a non-null tv.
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

public final class TmQingNewsChannelRecommendItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tv;

  private TmQingNewsChannelRecommendItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tv
      ) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsChannelRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsChannelRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. When attachToParent is true the root is added to
    // parent by hand, so parent must not be null.
    View root = inflater.inflate(R.layout.tm_qing_news_channel_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsChannelRecommendItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in id.
    int id;
    // With only one lookup, a failure always reports tv.
    missingId: {
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new TmQingNewsChannelRecommendItemBinding((FrameLayout) rootView, tv);
    }
    // getResourceName gives the readable id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
