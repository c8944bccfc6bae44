/*
 * Gathers the views of the left-logo banner layout: the Banner, the title TextView, the logo
 * ImageView and the MagicIndicator, all under a ConstraintLayout root. inflate builds the tree
 * from its layout resource and, if asked, adds the root to the given parent before bind looks up
 * each child by id. bind either returns an object with every field filled or throws, so callers
 * never see a null field.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.tm_qing_news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TmQingNewsBannerOutTitleLeftLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerOutTitle;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final MagicIndicator magicIndicator;

  private TmQingNewsBannerOutTitleLeftLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bannerOutTitle, @NonNull TextView bannerTitle, @NonNull ImageView imageLogo,
      @NonNull MagicIndicator magicIndicator) {
    this.rootView = rootView;
    this.bannerOutTitle = bannerOutTitle;
    this.bannerTitle = bannerTitle;
    this.imageLogo = imageLogo;
    this.magicIndicator = magicIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsBannerOutTitleLeftLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsBannerOutTitleLeftLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are resolved against it. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tm_qing_news_banner_out_title_left_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsBannerOutTitleLeftLogoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in id.
    int id;
    // The checks run in this order: banner_out_title, banner_title, image_logo, magic_indicator.
    // The first absent view ends the block and is the one reported.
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

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout.
      return new TmQingNewsBannerOutTitleLeftLogoBinding((ConstraintLayout) rootView,
          bannerOutTitle, bannerTitle, imageLogo, magicIndicator);
    }
    // Names the missing view's resource in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
