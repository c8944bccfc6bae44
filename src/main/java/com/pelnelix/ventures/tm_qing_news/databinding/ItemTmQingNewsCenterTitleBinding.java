/*
 * Inflates or wraps the item_tm_qing_news_center_title layout and keeps typed references to its
 * LinearLayout root, a TextView and two ImageViews. The inflate overloads delegate to bind. bind
 * checks the three children in order and returns the holder only when all are found. Otherwise it
 * throws with the resource name of the first absent ID.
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

public final class ItemTmQingNewsCenterTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discoverTitle;

  @NonNull
  public final ImageView imageLeftDiscover;

  @NonNull
  public final ImageView imageRightDiscover;

  private ItemTmQingNewsCenterTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discoverTitle, @NonNull ImageView imageLeftDiscover,
      @NonNull ImageView imageRightDiscover) {
    this.rootView = rootView;
    this.discoverTitle = discoverTitle;
    this.imageLeftDiscover = imageLeftDiscover;
    this.imageRightDiscover = imageRightDiscover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsCenterTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsCenterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_qing_news_center_title, parent, false);
    // The inflater never attaches. The view is added here when requested, and that requires a
    // non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsCenterTitleBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id records the ID being searched. A break therefore exits with the
    // absent child's ID, in the order discover_title, image_left_discover, image_right_discover.
    missingId: {
      id = R.id.discover_title;
      TextView discoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (discoverTitle == null) {
        break missingId;
      }

      id = R.id.image_left_discover;
      // Any ImageView subclass is accepted here, because the assignment only casts to ImageView.
      ImageView imageLeftDiscover = ViewBindings.findChildViewById(rootView, id);
      if (imageLeftDiscover == null) {
        break missingId;
      }

      id = R.id.image_right_discover;
      ImageView imageRightDiscover = ViewBindings.findChildViewById(rootView, id);
      if (imageRightDiscover == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ItemTmQingNewsCenterTitleBinding((LinearLayout) rootView, discoverTitle,
          imageLeftDiscover, imageRightDiscover);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
