/*
 * Gives typed access to the custom_toast_with_img layout: an inner RelativeLayout whose ID is
 * rootView, an ImageView and a TextView, all under a RelativeLayout root. inflate creates the tree
 * and bind resolves the three children in order, throwing on the first missing one.
 */
package com.dalvavik.ezhou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavik.ezhou.R;

public final class CustomToastWithImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView toastIv;

  @NonNull
  public final TextView toastTv;

  private CustomToastWithImgBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout rootView, @NonNull ImageView toastIv, @NonNull TextView toastTv) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.toastIv = toastIv;
    this.toastTv = toastTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CustomToastWithImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastWithImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast_with_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastWithImgBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.rootView;
      // In bind the parameter rootView is the top-level view, while this local rootView_ is the
      // child found under it, the reverse of the field names.
      RelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.toastIv;
      ImageView toastIv = ViewBindings.findChildViewById(rootView, id);
      if (toastIv == null) {
        break missingId;
      }

      id = R.id.toastTv;
      TextView toastTv = ViewBindings.findChildViewById(rootView, id);
      if (toastTv == null) {
        break missingId;
      }

      // The argument order puts things right for the fields: the top-level view goes to rootView_
      // and the found child goes to the public rootView.
      return new CustomToastWithImgBinding((RelativeLayout) rootView, rootView_, toastIv, toastTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
