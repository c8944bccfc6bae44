/*
 * Binds the u_vd_mini_image layout, a LinearLayout holding two RatioImageView children, img0 and
 * img1. The inflate overloads end in bind. bind looks up img0, then img1, leaves the labeled block
 * at the first miss, and throws a NullPointerException naming that id. It only casts the root and
 * builds the binding when both are found.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

import me.bravanex.android.view.RatioImageView;

public final class UVdMiniImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView img0;

  @NonNull
  public final RatioImageView img1;

  private UVdMiniImageBinding(@NonNull LinearLayout rootView, @NonNull RatioImageView img0,
      @NonNull RatioImageView img1) {
    this.rootView = rootView;
    this.img0 = img0;
    this.img1 = img1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UVdMiniImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UVdMiniImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation; when attachToParent is true the view is
    // added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.u_vd_mini_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UVdMiniImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run img0 before img1, so if both are absent the exception names img0.
    missingId: {
      id = R.id.img0;
      // The result is cast to RatioImageView at this assignment; a view of another class with this
      // id throws a ClassCastException instead of breaking out.
      RatioImageView img0 = ViewBindings.findChildViewById(rootView, id);
      if (img0 == null) {
        break missingId;
      }

      id = R.id.img1;
      RatioImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws after both children were
      // already found.
      return new UVdMiniImageBinding((LinearLayout) rootView, img0, img1);
    }
    // The numeric id is turned into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
