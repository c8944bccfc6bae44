/*
 * Binds a ConstraintLayout item with a logo ImageView and two TextViews, tv_platform_name and
 * tv_platform_note. bind checks the three ids in that order and constructs the binding only once
 * all are found, so every public field is non-null. A missing view ends the lookups at once and
 * its id is reported in a NullPointerException. inflate only loads the layout, optionally attaches
 * it, and defers to bind.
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

public final class ItemTmQingNewsPlatformLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePlatformLogo;

  @NonNull
  public final TextView tvPlatformName;

  @NonNull
  public final TextView tvPlatformNote;

  private ItemTmQingNewsPlatformLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePlatformLogo, @NonNull TextView tvPlatformName,
      @NonNull TextView tvPlatformNote) {
    this.rootView = rootView;
    this.imagePlatformLogo = imagePlatformLogo;
    this.tvPlatformName = tvPlatformName;
    this.tvPlatformNote = tvPlatformNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params but attaching is left to the if below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tm_qing_news_platform_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsPlatformLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing.
      id = R.id.image_platform_logo;
      ImageView imagePlatformLogo = ViewBindings.findChildViewById(rootView, id);
      if (imagePlatformLogo == null) {
        break missingId;
      }

      id = R.id.tv_platform_name;
      TextView tvPlatformName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformName == null) {
        break missingId;
      }

      // For example, if both text views are missing, the break happens at tv_platform_name and
      // this lookup never runs, so only that name appears in the error.
      id = R.id.tv_platform_note;
      TextView tvPlatformNote = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformNote == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemTmQingNewsPlatformLayoutBinding((ConstraintLayout) rootView, imagePlatformLogo,
          tvPlatformName, tvPlatformNote);
    }
    // id still holds the lookup that returned null, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
