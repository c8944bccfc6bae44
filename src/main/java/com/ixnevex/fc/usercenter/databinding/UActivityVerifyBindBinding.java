/*
 * Wraps the phone-binding layout in a typed object whose root is a FrameLayout. The layout holds
 * buttons, three AppCompatEditText inputs, two LinearLayout rows, four text views and a nested
 * toolbar binding. inflate creates the view tree and delegates to bind. bind finds every id in a
 * fixed order and calls the private constructor only when all twelve are present, so every field
 * is non-null for any instance. The first missing id produces a NullPointerException carrying its
 * resource name.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityVerifyBindBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings in this package, bind casts this root to FrameLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBindNewPhone;

  @NonNull
  public final Button btnChangeBindPhone;

  /**
   * The three input fields are typed as AppCompatEditText, so the lookups below need views of that
   * class or a subclass to avoid a ClassCastException on assignment.
   */
  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etMobile;

  @NonNull
  public final AppCompatEditText etVerifyCode;

  /**
   * Both rows are plain LinearLayout references; nothing here sets their visibility, so callers
   * decide which row is shown.
   */
  @NonNull
  public final LinearLayout llPhoneCode;

  @NonNull
  public final LinearLayout llVerifyCode;

  /**
   * Nested binding for the toolbar; its back, close and title views are reached through this
   * object's fields.
   */
  @NonNull
  public final UCommonToolbarBinding toolbar;

  @NonNull
  public final TextView tvBindPhone;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvSkip;

  /**
   * Private, so only bind, after checking every view, can create an instance.
   */
  private UActivityVerifyBindBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnBindNewPhone, @NonNull Button btnChangeBindPhone,
      @NonNull AppCompatEditText etCode, @NonNull AppCompatEditText etMobile,
      @NonNull AppCompatEditText etVerifyCode, @NonNull LinearLayout llPhoneCode,
      @NonNull LinearLayout llVerifyCode, @NonNull UCommonToolbarBinding toolbar,
      @NonNull TextView tvBindPhone, @NonNull TextView tvGetCode, @NonNull TextView tvGetVerifyCode,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnBindNewPhone = btnBindNewPhone;
    this.btnChangeBindPhone = btnChangeBindPhone;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.etVerifyCode = etVerifyCode;
    this.llPhoneCode = llPhoneCode;
    this.llVerifyCode = llVerifyCode;
    this.toolbar = toolbar;
    this.tvBindPhone = tvBindPhone;
    this.tvGetCode = tvGetCode;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityVerifyBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityVerifyBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the root handed to bind is the layout root; a given
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.u_activity_verify_bind, parent, false);
    // With the flag true, parent must be non-null or addView throws NullPointerException; the view
    // is attached before bind, so it stays attached if bind fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityVerifyBindBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    // id is updated before every lookup because the code after this block reads it. For example,
    // if et_mobile is absent, the two buttons and et_code pass, id becomes R.id.et_mobile, and the
    // exception names et_mobile.
    missingId: {
      id = R.id.btn_bind_new_phone;
      Button btnBindNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnBindNewPhone == null) {
        break missingId;
      }

      id = R.id.btn_change_bind_phone;
      Button btnChangeBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeBindPhone == null) {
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

      id = R.id.et_verify_code;
      AppCompatEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.ll_phone_code;
      LinearLayout llPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneCode == null) {
        break missingId;
      }

      id = R.id.ll_verify_code;
      LinearLayout llVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own bind can throw for a missing child of the toolbar, and that exception
      // names the toolbar's child rather than R.id.toolbar.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      id = R.id.tv_bind_phone;
      TextView tvBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPhone == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new UActivityVerifyBindBinding((FrameLayout) rootView, btnBindNewPhone,
          btnChangeBindPhone, etCode, etMobile, etVerifyCode, llPhoneCode, llVerifyCode,
          binding_toolbar, tvBindPhone, tvGetCode, tvGetVerifyCode, tvSkip);
    }
    // getResourceName yields a package:type/entry string, or throws Resources.NotFoundException if
    // the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
