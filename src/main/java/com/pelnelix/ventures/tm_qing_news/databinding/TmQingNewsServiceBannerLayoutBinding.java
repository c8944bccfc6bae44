/*
 * Binds a banner layout whose root is a FrameLayout, exposing a MagicIndicator and a Banner found
 * among its children. Both inflate overloads create the layout and pass the root to bind. bind
 * looks up the indicator first and the Banner second and throws on the first one absent, so a
 * returned instance never holds a null field.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.tm_qing_news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsServiceBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicIndicator bannerIndicator;

  @NonNull
  public final Banner bannerVp;

  private TmQingNewsServiceBannerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MagicIndicator bannerIndicator, @NonNull Banner bannerVp) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerVp = bannerVp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsServiceBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsServiceBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Attachment follows below and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tm_qing_news_service_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsServiceBannerLayoutBinding bind(@NonNull View rootView) {
    // If banner_indicator is found but banner_vp is not, id has already moved on to
    // R.id.banner_vp, so the exception names the Banner's id.
    int id;
    missingId: {
      id = R.id.banner_indicator;
      MagicIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_vp;
      Banner bannerVp = ViewBindings.findChildViewById(rootView, id);
      if (bannerVp == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException, even when both
      // children are present.
      return new TmQingNewsServiceBannerLayoutBinding((FrameLayout) rootView, bannerIndicator,
          bannerVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
