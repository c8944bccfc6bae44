/*
 * Inflates or wraps the item_tm_qing_news_chanel layout and keeps its LinearLayout root, the
 * ImageView imgEdit and the TextView tv. inflate always feeds bind. bind looks up both children
 * and throws a NullPointerException naming the first one it cannot find.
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

public final class ItemTmQingNewsChanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final TextView tv;

  private ItemTmQingNewsChanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgEdit,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.imgEdit = imgEdit;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsChanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsChanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_qing_news_chanel, parent, false);
    // Inflation uses attachToRoot false, so attaching happens only here. A null parent with
    // attachToParent true throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsChanelBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID under search at each step, so the break reports img_edit when it is absent,
    // and tv only when img_edit was found.
    missingId: {
      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemTmQingNewsChanelBinding((LinearLayout) rootView, imgEdit, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast, so no holder with a null view reference can be returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
