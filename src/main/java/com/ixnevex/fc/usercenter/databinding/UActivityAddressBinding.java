/*
 * Holds the views of the u_activity_address layout, whose root is a FrameLayout: an add Button, an
 * empty-state TextView, a RecyclerView and an included toolbar. Both inflate overloads funnel into
 * bind. bind finds all four children by ID in a fixed order. Creation fails with an exception
 * naming the first ID that is not found, so a returned binding always has every field set.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityAddressBinding implements ViewBinding {
  /**
   * The root type is FrameLayout here, so both getRoot and the cast in bind depend on the layout's
   * top element being a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addAddress;

  @NonNull
  public final TextView addressEmpty;

  @NonNull
  public final RecyclerView recycler;

  /**
   * This field holds the nested binding made from the included toolbar view.
   */
  @NonNull
  public final UCommonToolbarBinding toolbar;

  private UActivityAddressBinding(@NonNull FrameLayout rootView, @NonNull Button addAddress,
      @NonNull TextView addressEmpty, @NonNull RecyclerView recycler,
      @NonNull UCommonToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.addressEmpty = addressEmpty;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true, addView attaches the view
    // instead, so the return value stays this layout's root; that case requires a non-null parent.
    View root = inflater.inflate(R.layout.u_activity_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in order, and the first null breaks out with id still holding its ID.
    missingId: {
      id = R.id.add_address;
      Button addAddress = ViewBindings.findChildViewById(rootView, id);
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.address_empty;
      TextView addressEmpty = ViewBindings.findChildViewById(rootView, id);
      if (addressEmpty == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own binding is created from the found view before the constructor runs.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      // Runs only when all four lookups have returned non-null views.
      return new UActivityAddressBinding((FrameLayout) rootView, addAddress, addressEmpty, recycler,
          binding_toolbar);
    }
    // Gives the full resource name of the ID that failed, so the message shows, for example,
    // package:id/recycler rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
