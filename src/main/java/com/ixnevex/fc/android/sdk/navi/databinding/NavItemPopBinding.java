/*
 * Binds the nav_item_pop layout, whose root is itself an ImageView. Because of that, no child
 * lookup is needed: imv and the root are the same object, and bind only checks for null and casts.
 */
package com.ixnevex.fc.android.sdk.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixnevex.fc.android.sdk.navi.R;

public final class NavItemPopBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imv;

  private NavItemPopBinding(@NonNull ImageView rootView, @NonNull ImageView imv) {
    this.rootView = rootView;
    this.imv = imv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavItemPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavItemPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_item_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavItemPopBinding bind(@NonNull View rootView) {
    // No id lookup can fail here, so a null root is caught explicitly and reported as a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView; the same reference becomes both
    // the root and imv.
    ImageView imv = (ImageView) rootView;

    return new NavItemPopBinding((ImageView) rootView, imv);
  }
}
