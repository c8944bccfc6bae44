/*
 * Holds the views of the u_activity_add_address layout: a CheckBox, three AppCompatEditText
 * inputs, a Button, a TextView and an included toolbar. Either inflate overload passes the
 * inflated root to bind. bind searches for each ID in order, and only when all seven are present
 * does it call the private constructor. A missing view stops the search and triggers an exception
 * with that view's resource name.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityAddAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field types must match the view classes declared in the layout; a mismatch surfaces as a
   * ClassCastException during bind.
   */
  @NonNull
  public final CheckBox defaultAddress;

  @NonNull
  public final AppCompatEditText etPs2;

  @NonNull
  public final AppCompatEditText mobile;

  @NonNull
  public final AppCompatEditText name;

  @NonNull
  public final Button save;

  /**
   * Wraps the included toolbar layout in its own binding object.
   */
  @NonNull
  public final UCommonToolbarBinding toolbar;

  @NonNull
  public final TextView tvAddress;

  private UActivityAddAddressBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox defaultAddress, @NonNull AppCompatEditText etPs2,
      @NonNull AppCompatEditText mobile, @NonNull AppCompatEditText name, @NonNull Button save,
      @NonNull UCommonToolbarBinding toolbar, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.defaultAddress = defaultAddress;
    this.etPs2 = etPs2;
    this.mobile = mobile;
    this.name = name;
    this.save = save;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given, but the inflater never attaches the
    // view. Attaching happens through addView only when attachToParent is true, and a null parent
    // with true would fail there.
    View root = inflater.inflate(R.layout.u_activity_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityAddAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id first, so a break carries the failing ID down to the throw.
    missingId: {
      id = R.id.default_address;
      CheckBox defaultAddress = ViewBindings.findChildViewById(rootView, id);
      if (defaultAddress == null) {
        break missingId;
      }

      id = R.id.et_ps2;
      AppCompatEditText etPs2 = ViewBindings.findChildViewById(rootView, id);
      if (etPs2 == null) {
        break missingId;
      }

      // The ID mobile is shared in name with other layouts; the lookup searches only below this
      // root, so it finds this layout's view.
      id = R.id.mobile;
      AppCompatEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's inner views are bound here through the nested binding's bind, using the view
      // just found.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter order, since several parameters
      // share the type AppCompatEditText and a swap would still compile.
      return new UActivityAddAddressBinding((LinearLayout) rootView, defaultAddress, etPs2, mobile,
          name, save, binding_toolbar, tvAddress);
    }
    // Resolves the recorded ID to a readable name, for example package:id/tv_address, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
