/*
 * Inflates or wraps the item_tm_qing_news_fillet_rectangle layout and keeps typed references to
 * its ConstraintLayout root and six children. The children are a RatioImageView, an ImageView and
 * four TextViews. Both inflate overloads hand their result to bind. bind resolves the children one
 * by one and either constructs the immutable holder or throws a NullPointerException with the
 * resource name of the first absent ID.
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
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class ItemTmQingNewsFilletRectangleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final RatioImageView imageLiveCover;

  @NonNull
  public final ImageView imageLogoSite;

  @NonNull
  public final TextView tvLiveState;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvOnlineNum;

  private ItemTmQingNewsFilletRectangleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appName, @NonNull RatioImageView imageLiveCover,
      @NonNull ImageView imageLogoSite, @NonNull TextView tvLiveState,
      @NonNull TextView tvLiveTitle, @NonNull TextView tvOnlineNum) {
    this.rootView = rootView;
    this.appName = appName;
    this.imageLiveCover = imageLiveCover;
    this.imageLogoSite = imageLogoSite;
    this.tvLiveState = tvLiveState;
    this.tvLiveTitle = tvLiveTitle;
    this.tvOnlineNum = tvOnlineNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsFilletRectangleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root keeps no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsFilletRectangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_qing_news_fillet_rectangle, parent, false);
    // The inflater never attaches, so the view is added here only when asked. If attachToParent is
    // true and parent is null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsFilletRectangleBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id records the ID being looked up, so a break carries the ID of the
    // child that was not found. The order is app_name, image_live_cover, image_logo_site,
    // tv_live_state, tv_live_title, tv_online_num. For example, if both image_logo_site and
    // tv_online_num are absent, image_logo_site is reported, because the search stops there.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.image_live_cover;
      // The view under image_live_cover must be a RatioImageView. The generic lookup result is
      // cast on assignment, so any other class throws ClassCastException.
      RatioImageView imageLiveCover = ViewBindings.findChildViewById(rootView, id);
      if (imageLiveCover == null) {
        break missingId;
      }

      id = R.id.image_logo_site;
      // Any ImageView, including subclasses, satisfies this assignment.
      ImageView imageLogoSite = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoSite == null) {
        break missingId;
      }

      id = R.id.tv_live_state;
      TextView tvLiveState = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveState == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_online_num;
      TextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      // All six children were found. The cast needs the root to be a ConstraintLayout or it throws
      // ClassCastException.
      return new ItemTmQingNewsFilletRectangleBinding((ConstraintLayout) rootView, appName,
          imageLiveCover, imageLogoSite, tvLiveState, tvLiveTitle, tvOnlineNum);
    }
    // getResourceName converts the numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
