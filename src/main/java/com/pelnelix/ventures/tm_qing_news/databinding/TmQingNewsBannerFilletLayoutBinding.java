/*
 * Binds the fillet banner layout, a LinearLayout root holding a MagicIndicator and a Banner, and
 * exposes them as bannerIndicator and bannerVp. inflate builds the tree and hands it to bind,
 * which is also the entry point for an existing root. bind finds both children by id, and it
 * throws naming the first missing one.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.tm_qing_news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsBannerFilletLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator bannerIndicator;

  @NonNull
  public final Banner bannerVp;

  private TmQingNewsBannerFilletLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator bannerIndicator, @NonNull Banner bannerVp) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerVp = bannerVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsBannerFilletLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsBannerFilletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when attachToParent is true,
    // and then the parent must be non-null.
    View root = inflater.inflate(R.layout.tm_qing_news_banner_fillet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsBannerFilletLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // banner_indicator is checked first, so when both children are absent the message names
    // banner_indicator, not banner_vp.
    missingId: {
      id = R.id.banner_indicator;
      MagicIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_vp;
      // The result is cast to Banner on assignment, so a view with this id but another class
      // throws ClassCastException.
      Banner bannerVp = ViewBindings.findChildViewById(rootView, id);
      if (bannerVp == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The banner layout below uses the same two ids with a
      // FrameLayout root, so handing its root to this bind throws ClassCastException.
      return new TmQingNewsBannerFilletLayoutBinding((LinearLayout) rootView, bannerIndicator,
          bannerVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
