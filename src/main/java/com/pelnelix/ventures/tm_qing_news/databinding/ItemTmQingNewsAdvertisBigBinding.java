/*
 * Inflates or wraps the item_tm_qing_news_advertis_big layout and keeps typed references to its
 * LinearLayout root, one RatioImageView and three TextViews. inflate always hands its result to
 * bind. bind resolves the four children in a fixed order and either returns the holder or throws a
 * NullPointerException naming the first absent ID.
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

public final class ItemTmQingNewsAdvertisBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView newsThumbnail;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  private ItemTmQingNewsAdvertisBigBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView newsThumbnail, @NonNull TextView tvBrand, @NonNull TextView tvTitle,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.newsThumbnail = newsThumbnail;
    this.tvBrand = tvBrand;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsAdvertisBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsAdvertisBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_qing_news_advertis_big, parent, false);
    // Inflation never attaches by itself. The view is added here only when asked, and a null
    // parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsAdvertisBigBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the child that was not found. The
    // check order is news_thumbnail, tv_brand, tv_title, tv_type, which decides which ID is
    // reported when several are absent.
    missingId: {
      id = R.id.news_thumbnail;
      // The lookup's generic return is cast to RatioImageView on assignment, so a view of another
      // class under this ID throws ClassCastException.
      RatioImageView newsThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (newsThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemTmQingNewsAdvertisBigBinding((LinearLayout) rootView, newsThumbnail, tvBrand,
          tvTitle, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
