/*
 * Inflates or wraps the item_tm_qing_news_political_news layout and holds final references to its
 * LinearLayout root and two child views, so callers skip repeated findViewById calls. Both inflate
 * overloads lead into bind. bind looks up each child by ID and only then calls the private
 * constructor, or throws an exception that names the first ID it could not find.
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

public final class ItemTmQingNewsPoliticalNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView imageThumb;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that both children
   * exist.
   */
  private ItemTmQingNewsPoliticalNewsBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView imageThumb, @NonNull TextView tvTitle) {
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
  public static ItemTmQingNewsPoliticalNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsPoliticalNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root itself rather than the parent, and a non-null
    // parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_tm_qing_news_political_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsPoliticalNewsBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its ID so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.image_thumb;
      RatioImageView imageThumb = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here even when both children are found.
      return new ItemTmQingNewsPoliticalNewsBinding((LinearLayout) rootView, imageThumb, tvTitle);
    }
    // Example: if image_thumb is found but tv_title is not, id still holds R.id.tv_title, so the
    // message ends with a name of the form package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
