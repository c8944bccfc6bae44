/*
 * Binds the item_no_scroll_layout layout, a ConstraintLayout root with one TextView and one
 * ImageView. Inflate builds the tree and passes it to bind, which finds both views by id and
 * builds the instance, or throws naming the first missing id.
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

public final class ItemNoScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its resource id is text_info; the field name is the camel-case form.
   */
  @NonNull
  public final TextView textInfo;

  @NonNull
  public final ImageView viewIcon;

  /**
   * Stores the two views found by bind, which already checked them for null.
   */
  private ItemNoScrollLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textInfo,
      @NonNull ImageView viewIcon) {
    this.rootView = rootView;
    this.textInfo = textInfo;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view for bind.
    View root = inflater.inflate(R.layout.item_no_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoScrollLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id holds the id under search, so a break leaves it at the missing one.
    missingId: {
      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.view_icon;
      ImageView viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      return new ItemNoScrollLayoutBinding((ConstraintLayout) rootView, textInfo, viewIcon);
    }
    // The message uses the resource name, not the field name; a missing textInfo view is reported
    // as id/text_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
