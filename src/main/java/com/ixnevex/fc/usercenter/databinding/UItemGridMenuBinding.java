// Generated-style view binding for u_item_grid_menu (hand-written: the build has no view-binding generator).
package com.ixnevex.fc.usercenter.databinding;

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
import com.ixnevex.fc.usercenter.R;

/**
 * Binds u_item_grid_menu: a LinearLayout root holding the ImageView imv and the TextView title,
 * both found by id under the root.
 */
public final class UItemGridMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imv;

  @NonNull
  public final TextView title;

  private UItemGridMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imv, @NonNull TextView title) {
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
  public static UItemGridMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned alone, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UItemGridMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then attaches by addView if asked, so the binding's root is the
    // layout root and never parent.
    View root = inflater.inflate(R.layout.u_item_grid_menu, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UItemGridMenuBinding bind(@NonNull View rootView) {
    int id;
    // imv is checked before title, so when both are absent the exception names imv.
    missingId: {
      id = R.id.imv;
      ImageView imv = ViewBindings.findChildViewById(rootView, id);
      if (imv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new UItemGridMenuBinding((LinearLayout) rootView, imv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
