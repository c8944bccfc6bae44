/*
 * Wraps the tm_qings_news_add_user_center layout and exposes its six child views, under a
 * LinearLayout root, as typed final fields. The inflate overloads build the tree and hand the root
 * to bind, the only caller of the private constructor. bind searches for each ID in a fixed order
 * and stops with a NullPointerException naming the first one missing. It casts the root to
 * LinearLayout only after every child is found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingsNewsAddUserCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView imageUserCenter;

  /**
   * linearGrads and linearWhiteSearch are both LinearLayouts, as is the root, and are told apart
   * only by their IDs.
   */
  @NonNull
  public final LinearLayout linearGrads;

  @NonNull
  public final LinearLayout linearWhiteSearch;

  @NonNull
  public final TextView tvGrads;

  private TmQingsNewsAddUserCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageLogo, @NonNull ImageView imageSearch,
      @NonNull ImageView imageUserCenter, @NonNull LinearLayout linearGrads,
      @NonNull LinearLayout linearWhiteSearch, @NonNull TextView tvGrads) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.imageSearch = imageSearch;
    this.imageUserCenter = imageUserCenter;
    this.linearGrads = linearGrads;
    this.linearWhiteSearch = linearWhiteSearch;
    this.tvGrads = tvGrads;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingsNewsAddUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent, so the root is neither attached nor given
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingsNewsAddUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root. When attachToParent is
    // true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tm_qings_news_add_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingsNewsAddUserCenterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is written before each search, so a break leaves it on the ID that failed. If
      // image_logo and image_search are found but image_userCenter is not, the message reports
      // image_userCenter.
      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.image_userCenter;
      ImageView imageUserCenter = ViewBindings.findChildViewById(rootView, id);
      if (imageUserCenter == null) {
        break missingId;
      }

      id = R.id.linear_grads;
      LinearLayout linearGrads = ViewBindings.findChildViewById(rootView, id);
      if (linearGrads == null) {
        break missingId;
      }

      id = R.id.linear_white_search;
      LinearLayout linearWhiteSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearWhiteSearch == null) {
        break missingId;
      }

      id = R.id.tv_grads;
      TextView tvGrads = ViewBindings.findChildViewById(rootView, id);
      if (tvGrads == null) {
        break missingId;
      }

      return new TmQingsNewsAddUserCenterBinding((LinearLayout) rootView, imageLogo, imageSearch,
          imageUserCenter, linearGrads, linearWhiteSearch, tvGrads);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
