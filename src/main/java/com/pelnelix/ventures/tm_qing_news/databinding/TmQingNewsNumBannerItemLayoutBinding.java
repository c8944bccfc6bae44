/*
 * Binds a banner page layout into typed fields: an image, a title, an ad tag and two live-status
 * text views. inflate builds the layout and calls bind, which finds the five children in a fixed
 * order. bind returns only when all five exist; otherwise it throws a NullPointerException naming
 * the first missing ID.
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

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsNumBannerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adTag;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerTitleText;

  @NonNull
  public final TextView liveDownTime;

  @NonNull
  public final TextView liveState;

  /**
   * Private; bind passes its five checked views here. Four arguments are TextViews, so reordering
   * them would compile yet wire the wrong views.
   */
  private TmQingNewsNumBannerItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adTag, @NonNull ImageView bannerImage,
      @NonNull TextView bannerTitleText, @NonNull TextView liveDownTime,
      @NonNull TextView liveState) {
    this.rootView = rootView;
    this.adTag = adTag;
    this.bannerImage = bannerImage;
    this.bannerTitleText = bannerTitleText;
    this.liveDownTime = liveDownTime;
    this.liveState = liveState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static TmQingNewsNumBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNumBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.tm_qing_news_num_banner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNumBannerItemLayoutBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that a break leaves the failing ID in place.
    int id;
    // Any break exits here, past the return, to the exception.
    missingId: {
      id = R.id.ad_tag;
      TextView adTag = ViewBindings.findChildViewById(rootView, id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_title_text;
      TextView bannerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitleText == null) {
        break missingId;
      }

      id = R.id.live_down_time;
      TextView liveDownTime = ViewBindings.findChildViewById(rootView, id);
      if (liveDownTime == null) {
        break missingId;
      }

      id = R.id.live_state;
      TextView liveState = ViewBindings.findChildViewById(rootView, id);
      if (liveState == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
      return new TmQingNewsNumBannerItemLayoutBinding((ConstraintLayout) rootView, adTag,
          bannerImage, bannerTitleText, liveDownTime, liveState);
    }
    // Example: if ad_tag is absent, the first lookup breaks and the message names ad_tag without
    // checking the other four views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
