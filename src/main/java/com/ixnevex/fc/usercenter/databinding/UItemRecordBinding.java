// Generated-style view binding for u_item_record (hand-written: the build has no view-binding generator).
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.usercenter.R;

/**
 * Binds u_item_record: a LinearLayout root holding the CheckBox cb, the ImageView img and the
 * TextView title.
 */
public final class UItemRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView title;

  private UItemRecordBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb, @NonNull ImageView img, @NonNull TextView title) {
    this.rootView = rootView;
    this.cb = cb;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so nothing adds the row to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the bound view is the layout root; with true the inflater would
    // return parent.
    View root = inflater.inflate(R.layout.u_item_record, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UItemRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cb, img, title; the first missing one ends the block, e.g. missing img and title
    // reports img.
    missingId: {
      id = R.id.cb;
      // If the view with id cb is not a CheckBox, this assignment throws ClassCastException rather
      // than yielding null.
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every view is non-null here; the root must be a LinearLayout.
      return new UItemRecordBinding((LinearLayout) rootView, cb, img, title);
    }
    // id names the missing view; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
