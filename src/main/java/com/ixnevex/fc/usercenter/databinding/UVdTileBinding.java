/*
 * Binds the u_vd_tile layout, whose root is a single TextView. bind does no lookup: it checks for
 * null, casts the given view and stores that one object both as root and as tv.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixnevex.fc.usercenter.R;

public final class UVdTileBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tv;

  private UVdTileBinding(@NonNull TextView rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UVdTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UVdTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; with attachToParent true it is added afterwards and a null
    // parent throws.
    View root = inflater.inflate(R.layout.u_vd_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UVdTileBinding bind(@NonNull View rootView) {
    // This check makes a null root fail with the message rootView before the cast below is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tv and rootView end up as the same TextView, so any change made through either field shows
    // in the other.
    TextView tv = (TextView) rootView;

    return new UVdTileBinding((TextView) rootView, tv);
  }
}
