/*
 * Binds the banner item layout, a RelativeLayout root with an ad tag, an image, a title text and
 * the liveDownTime, liveState and otherTitle texts, to final fields. Both inflate overloads build
 * the tree and call bind. bind resolves all six children in a fixed order and builds the binding
 * only when every one is present. Otherwise it throws, naming the first id it could not find.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsBannerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final TextView otherTitle;

  private TmQingNewsBannerItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView adTag,
      @NonNull ImageView bannerImage, @NonNull TextView bannerTitleText,
      @NonNull TextView liveDownTime, @NonNull TextView liveState, @NonNull TextView otherTitle) {
    this.rootView = rootView;
    this.adTag = adTag;
    this.bannerImage = bannerImage;
    this.bannerTitleText = bannerTitleText;
    this.liveDownTime = liveDownTime;
    this.liveState = liveState;
    this.otherTitle = otherTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it takes layout params from the parent. A true
    // attachToParent adds it below and requires a non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsBannerItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // The lookups run in the order below. If banner_image is missing, that id is reported, and the
    // four ids after it are never searched.
    missingId: {
      id = R.id.ad_tag;
      // Each result is cast to the declared type on assignment. A view with a matching id but a
      // different class throws ClassCastException instead of taking the missing-view path.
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

      id = R.id.other_title;
      TextView otherTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new TmQingNewsBannerItemBinding((RelativeLayout) rootView, adTag, bannerImage,
          bannerTitleText, liveDownTime, liveState, otherTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
