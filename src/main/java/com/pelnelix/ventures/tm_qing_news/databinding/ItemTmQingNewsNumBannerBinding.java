/*
 * Binds a FrameLayout item layout holding a Banner (banner_vp) and a TextView (tv_num). bind
 * resolves banner_vp then tv_num, stopping at the first missing id and naming it in a
 * NullPointerException. When both are found, the binding is built with the root cast to
 * FrameLayout.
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

import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewsNumBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner bannerVp;

  @NonNull
  public final TextView tvNum;

  private ItemTmQingNewsNumBannerBinding(@NonNull FrameLayout rootView, @NonNull Banner bannerVp,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.bannerVp = bannerVp;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsNumBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and never attaches, so the caller must add
    // the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsNumBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_qing_news_num_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsNumBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The result is assigned to Banner, so a view with this id but of another type throws
      // ClassCastException instead of reaching the null check.
      id = R.id.banner_vp;
      Banner bannerVp = ViewBindings.findChildViewById(rootView, id);
      if (bannerVp == null) {
        break missingId;
      }

      // Updating id before this lookup makes a missing tv_num, rather than banner_vp, appear in
      // the error.
      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new ItemTmQingNewsNumBannerBinding((FrameLayout) rootView, bannerVp, tvNum);
    }
    // Only a break reaches here; the resource name of the failed id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
