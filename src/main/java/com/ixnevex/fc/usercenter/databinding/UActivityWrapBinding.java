/*
 * Binds a wrapper layout with its own title bar, namely a back icon, a title text and a title
 * background, above a FragmentContainerView, all under a LinearLayout root. inflate creates the
 * tree and passes it to bind. bind finds the four ids in order and creates the instance only if
 * all exist. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityWrapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The container that fragments are placed into; this class only holds the reference and does not
   * manage fragments.
   */
  @NonNull
  public final FragmentContainerView fgContainer;

  /**
   * Looked up directly under this root, not through UCommonToolbarBinding, so this layout has no
   * nested toolbar binding.
   */
  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final FrameLayout titleBg;

  @NonNull
  public final TextView tvTitle;

  private UActivityWrapBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fgContainer, @NonNull ImageView imvBack,
      @NonNull FrameLayout titleBg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fgContainer = fgContainer;
    this.imvBack = imvBack;
    this.titleBg = titleBg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never delegated to the inflater, so bind sees the layout root; when attachToParent
    // is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.u_activity_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityWrapBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    // id is set before each lookup so the message after this block can name the missing one. For
    // example, if title_bg is absent, fg_container and imv_back pass, and the exception names
    // title_bg.
    missingId: {
      id = R.id.fg_container;
      FragmentContainerView fgContainer = ViewBindings.findChildViewById(rootView, id);
      if (fgContainer == null) {
        break missingId;
      }

      id = R.id.imv_back;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.title_bg;
      FrameLayout titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new UActivityWrapBinding((LinearLayout) rootView, fgContainer, imvBack, titleBg,
          tvTitle);
    }
    // getResourceName gives the package:type/entry form, or throws Resources.NotFoundException for
    // an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
