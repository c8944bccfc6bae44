/*
 * Builds typed access to the ChangeColorBanner layout: a MagicIndicator and a ChangeColorBanner
 * under a FrameLayout root. inflate turns the layout resource into views and calls bind, which
 * finds both children by id and only then creates the object.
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

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.ChangeColorBanner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsChangeColorBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicIndicator bannerIndicator;

  @NonNull
  public final ChangeColorBanner bannerVp;

  private TmQingNewsChangeColorBannerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MagicIndicator bannerIndicator, @NonNull ChangeColorBanner bannerVp) {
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
  public static TmQingNewsChangeColorBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsChangeColorBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so parent must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.tm_qing_news_change_color_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsChangeColorBannerLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in id.
    int id;
    // banner_indicator is checked before banner_vp and is the one reported if both are missing.
    missingId: {
      id = R.id.banner_indicator;
      MagicIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_vp;
      ChangeColorBanner bannerVp = ViewBindings.findChildViewById(rootView, id);
      if (bannerVp == null) {
        break missingId;
      }

      // Requires a FrameLayout root; other root types throw ClassCastException.
      return new TmQingNewsChangeColorBannerLayoutBinding((FrameLayout) rootView, bannerIndicator,
          bannerVp);
    }
    // Converts the id of the missing child into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
