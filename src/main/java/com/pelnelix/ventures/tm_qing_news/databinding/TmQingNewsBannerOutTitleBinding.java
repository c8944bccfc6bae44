/*
 * Binds the banner-with-title layout, whose root is a LinearLayout, to an object exposing its
 * Banner and title TextView. inflate creates the views from the layout resource, optionally adds
 * the root to a parent, and calls bind, which finds both children by id before building the
 * object.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsBannerOutTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerOutTitle;

  @NonNull
  public final TextView bannerTitle;

  private TmQingNewsBannerOutTitleBinding(@NonNull LinearLayout rootView,
      @NonNull Banner bannerOutTitle, @NonNull TextView bannerTitle) {
    this.rootView = rootView;
    this.bannerOutTitle = bannerOutTitle;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsBannerOutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsBannerOutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, which is why parent must not be null when
    // it is true.
    View root = inflater.inflate(R.layout.tm_qing_news_banner_out_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsBannerOutTitleBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in id.
    int id;
    // banner_out_title is checked first, so it is the one named when both children are missing.
    missingId: {
      id = R.id.banner_out_title;
      Banner bannerOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerOutTitle == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new TmQingNewsBannerOutTitleBinding((LinearLayout) rootView, bannerOutTitle,
          bannerTitle);
    }
    // The exception message carries the resource name of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
