/*
 * Binds the photo about item layout, a LinearLayout holding a RatioImageView field imv and a
 * TextView title, to final fields. inflate turns the layout resource into views and hands the root
 * to bind, which looks up both children by id and fails fast if either is absent.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class TmQingNewsPhotosAboutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView imv;

  @NonNull
  public final TextView title;

  private TmQingNewsPhotosAboutItemBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView imv, @NonNull TextView title) {
    this.rootView = rootView;
    this.imv = imv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsPhotosAboutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsPhotosAboutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done by addView below, so bind
    // receives the layout root rather than the parent. That addView needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_photos_about_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsPhotosAboutItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first null breaks out with id naming the absent
    // view, so imv is reported before title when both are missing.
    missingId: {
      id = R.id.imv;
      RatioImageView imv = ViewBindings.findChildViewById(rootView, id);
      if (imv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TmQingNewsPhotosAboutItemBinding((LinearLayout) rootView, imv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
