/*
 * Binds the forgot-password screen layout: a mobile field, a code field, two password fields, a
 * get-code text view, a modify button and the shared toolbar. inflate loads
 * R.layout.u_activity_forget_password and hands its root to bind. bind looks up each of the seven
 * views by id in a fixed order and wraps the toolbar view in UCommonToolbarBinding. It either
 * returns a binding holding them all or throws, naming the first missing id. The binding stores
 * references only; reading or checking the entered text is up to the caller.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etMobile;

  /**
   * etPs and etPs2 are separate fields under the distinct ids et_ps and et_ps2, and nothing here
   * compares their contents.
   */
  @NonNull
  public final AppCompatEditText etPs;

  @NonNull
  public final AppCompatEditText etPs2;

  @NonNull
  public final UCommonToolbarBinding toolbar;

  @NonNull
  public final TextView tvGetCode;

  private UActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnModify, @NonNull AppCompatEditText etCode,
      @NonNull AppCompatEditText etMobile, @NonNull AppCompatEditText etPs,
      @NonNull AppCompatEditText etPs2, @NonNull UCommonToolbarBinding toolbar,
      @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.btnModify = btnModify;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.etPs = etPs;
    this.etPs2 = etPs2;
    this.toolbar = toolbar;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the inflated root rather than the parent. A given
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.u_activity_forget_password, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.btn_modify;
      Button btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_ps;
      AppCompatEditText etPs = ViewBindings.findChildViewById(rootView, id);
      if (etPs == null) {
        break missingId;
      }

      id = R.id.et_ps2;
      AppCompatEditText etPs2 = ViewBindings.findChildViewById(rootView, id);
      if (etPs2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is checked for null before the nested bind. The order of lookups decides which
      // id is reported when several are missing.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. It runs only after all seven lookups
      // succeed.
      return new UActivityForgetPasswordBinding((LinearLayout) rootView, btnModify, etCode,
          etMobile, etPs, etPs2, binding_toolbar, tvGetCode);
    }
    // id still holds the lookup that failed. For example, a missing et_ps2 gives a message ending
    // in id/et_ps2, even if tv_get_code is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
