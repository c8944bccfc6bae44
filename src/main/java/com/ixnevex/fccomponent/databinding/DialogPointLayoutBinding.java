/*
 * Binds the dialog_point_layout layout to typed fields: it inflates the layout, looks up the close
 * and background image views by id and keeps them with the ConstraintLayout root. Callers use
 * inflate() for a new view tree or bind() for one that already exists, and both end in the same
 * lookup.
 */
package com.ixnevex.fccomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fccomponent.R;

public final class DialogPointLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView ivBg;

  private DialogPointLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageClose, @NonNull ImageView ivBg) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so when attachToParent is
    // true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_point_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPointLayoutBinding bind(@NonNull View rootView) {
    // id holds the most recent id tried, so after a failed lookup the error names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; only when both views
    // are found does the method return from inside the block.
    missingId: {
      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // The cast means the root view passed in must be a ConstraintLayout, or a ClassCastException
      // is thrown.
      return new DialogPointLayoutBinding((ConstraintLayout) rootView, imageClose, ivBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
