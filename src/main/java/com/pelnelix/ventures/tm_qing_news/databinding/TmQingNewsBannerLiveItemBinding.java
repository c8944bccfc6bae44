/*
 * Binds the live banner item layout, a ConstraintLayout root with twelve children: an ad tag, an
 * image, title and other-title texts, the linearBottom LinearLayout, the tvBg, tvCls, tvComment,
 * tvScan and tvTimes texts, a type logo image and a type name text. Both inflate overloads hand
 * the new root to bind. bind resolves every child by id in a fixed order. It builds the binding
 * through the private constructor only when all twelve are found, and otherwise throws naming the
 * first missing id. The finished binding keeps these references and does no further lookups.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsBannerLiveItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adTag;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerTitleText;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final TextView otherTitle;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvCls;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvTimes;

  @NonNull
  public final ImageView typeLogo;

  @NonNull
  public final TextView typeName;

  private TmQingNewsBannerLiveItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adTag, @NonNull ImageView bannerImage,
      @NonNull TextView bannerTitleText, @NonNull LinearLayout linearBottom,
      @NonNull TextView otherTitle, @NonNull TextView tvBg, @NonNull TextView tvCls,
      @NonNull TextView tvComment, @NonNull TextView tvScan, @NonNull TextView tvTimes,
      @NonNull ImageView typeLogo, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.adTag = adTag;
    this.bannerImage = bannerImage;
    this.bannerTitleText = bannerTitleText;
    this.linearBottom = linearBottom;
    this.otherTitle = otherTitle;
    this.tvBg = tvBg;
    this.tvCls = tvCls;
    this.tvComment = tvComment;
    this.tvScan = tvScan;
    this.tvTimes = tvTimes;
    this.typeLogo = typeLogo;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsBannerLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsBannerLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent's layout params size the root. A true attachToParent
    // adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_banner_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsBannerLiveItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // The first failed lookup ends the block. For example, if tv_cls is missing, tv_cls is
    // reported, and tv_comment through type_name are never searched.
    missingId: {
      id = R.id.ad_tag;
      // Each lookup's result is cast to the declared type on assignment. A view with a matching id
      // but another class throws ClassCastException rather than being named in the missing-view
      // message.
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

      id = R.id.linear_bottom;
      // linearBottom is the only LinearLayout among the children, so this id must resolve to a
      // LinearLayout, not a TextView.
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.other_title;
      TextView otherTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherTitle == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      TextView tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_cls;
      TextView tvCls = ViewBindings.findChildViewById(rootView, id);
      if (tvCls == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      id = R.id.type_logo;
      // type_logo is the second ImageView child after banner_image, and it is cast to ImageView on
      // assignment.
      ImageView typeLogo = ViewBindings.findChildViewById(rootView, id);
      if (typeLogo == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // twelve children were found.
      return new TmQingNewsBannerLiveItemBinding((ConstraintLayout) rootView, adTag, bannerImage,
          bannerTitleText, linearBottom, otherTitle, tvBg, tvCls, tvComment, tvScan, tvTimes,
          typeLogo, typeName);
    }
    // getResourceName turns the id of the first missing child into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
