/*
 * Binds the u_vd_grid layout, whose root is itself the RecyclerView. bind therefore does no child
 * lookup: it casts the given view once and stores the same object both as root and as gridMenu.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixnevex.fc.usercenter.R;

public final class UVdGridBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView gridMenu;

  private UVdGridBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView gridMenu) {
    this.rootView = rootView;
    this.gridMenu = gridMenu;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static UVdGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UVdGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; a true attachToParent adds it afterwards and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.u_vd_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UVdGridBinding bind(@NonNull View rootView) {
    // An explicit check gives a NullPointerException with the message rootView before any cast is
    // tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // gridMenu and rootView refer to one object, so a change made through either field shows in
    // the other.
    RecyclerView gridMenu = (RecyclerView) rootView;

    return new UVdGridBinding((RecyclerView) rootView, gridMenu);
  }
}
