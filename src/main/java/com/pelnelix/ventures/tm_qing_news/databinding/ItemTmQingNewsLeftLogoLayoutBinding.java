/*
 * Binds an item layout whose root is a ConstraintLayout holding a RatioImageView with id
 * image_logo. bind reuses the root view itself for constranLayout, so that field and getRoot
 * return the same object, and only image_logo is looked up. Callers get either a binding with
 * every field set or a NullPointerException naming the missing id.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class ItemTmQingNewsLeftLogoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constranLayout;

  @NonNull
  public final RatioImageView imageLogo;

  private ItemTmQingNewsLeftLogoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constranLayout, @NonNull RatioImageView imageLogo) {
    this.rootView = rootView;
    this.constranLayout = constranLayout;
    this.imageLogo = imageLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsLeftLogoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsLeftLogoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params from
    // parent. When attachToParent is true, the view is added explicitly and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_tm_qing_news_left_logo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsLeftLogoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup for this field: it is the root cast to ConstraintLayout, which throws
      // ClassCastException if the root has another type.
      ConstraintLayout constranLayout = (ConstraintLayout) rootView;

      // id is set before the lookup so that, after a break, it still identifies the view that was
      // not found.
      id = R.id.image_logo;
      RatioImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      return new ItemTmQingNewsLeftLogoLayoutBinding((ConstraintLayout) rootView, constranLayout,
          imageLogo);
    }
    // Reached only through a break; the message gives the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
