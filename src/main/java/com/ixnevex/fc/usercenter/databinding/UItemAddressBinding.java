// Generated-style view binding for u_item_address (hand-written: the build has no view-binding generator).
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.usercenter.R;

/**
 * Binds one u_item_address row: a LinearLayout root holding five TextViews and the defaultAddress
 * CheckBox, each found by id under the root.
 */
public final class UItemAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView address;

  @NonNull
  public final CheckBox defaultAddress;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView delete;

  private UItemAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView mobile, @NonNull TextView address, @NonNull CheckBox defaultAddress, @NonNull TextView tvEdit, @NonNull TextView delete) {
    this.rootView = rootView;
    this.name = name;
    this.mobile = mobile;
    this.address = address;
    this.defaultAddress = defaultAddress;
    this.tvEdit = tvEdit;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no container to apply to; the
    // three-argument form with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when asked to attach, so the returned and bound view is the row's
    // own root rather than parent.
    View root = inflater.inflate(R.layout.u_item_address, parent, false);
    // parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UItemAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, name first and delete last, and the first absent view ends the
    // block; with both tvEdit and delete missing, the message names tvEdit.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.defaultAddress;
      // The generic lookup takes its type from the variable, so a view with this id that is not a
      // CheckBox throws ClassCastException here instead of giving null.
      CheckBox defaultAddress = ViewBindings.findChildViewById(rootView, id);
      if (defaultAddress == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Reached only when all six views were found, matching the @NonNull fields.
      return new UItemAddressBinding((LinearLayout) rootView, name, mobile, address, defaultAddress, tvEdit, delete);
    }
    // id holds the first missing view's id; getResourceName gives its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
