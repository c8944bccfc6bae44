/*
 * Inflates or wraps the item_tm_qing_news_service_layout layout and keeps final references to its
 * LinearLayout root, one ImageView and one TextView. Both inflate overloads end in bind, which
 * looks up image_thumb and then tv_title. Only when both are found does bind call the private
 * constructor; otherwise it throws with the resource name of the absent ID.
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

public final class ItemTmQingNewsServiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain ImageView, so any ImageView subclass placed under image_thumb binds here
   * without a cast failure.
   */
  @NonNull
  public final ImageView imageThumb;

  @NonNull
  public final TextView tvTitle;

  private ItemTmQingNewsServiceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageThumb, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageThumb = imageThumb;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsServiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the LinearLayout root that bind expects, and the parent only
    // supplies layout params; attaching, if asked for, happens just below.
    View root = inflater.inflate(R.layout.item_tm_qing_news_service_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsServiceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its ID so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.image_thumb;
      ImageView imageThumb = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb == null) {
        break missingId;
      }

      // This lookup is reached only after image_thumb was found, so a layout missing both views
      // reports image_thumb.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemTmQingNewsServiceLayoutBinding((LinearLayout) rootView, imageThumb, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
