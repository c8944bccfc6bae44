/*
 * Binds the u_activity_login layout, rooted in a FrameLayout, to twenty typed view fields: edit
 * texts, a check box, a button, image views and a RatioImageView from the sdk core package.
 * inflate builds the view tree from the layout and passes its root to bind. bind looks up the
 * twenty ids one after another under that root. It throws at the first one it cannot find, or
 * otherwise passes all of them to the private constructor. Every field is final and assigned there
 * once, so a binding either has all twenty views or does not exist.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.android.sdk.core.RatioImageView;
import com.ixnevex.fc.usercenter.R;

public final class UActivityLoginBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as FrameLayout rather than View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgreement;

  /**
   * etAccount, etPsCode and etSmsCode share the AppCompatEditText type, so only the field name
   * tells them apart.
   */
  @NonNull
  public final AppCompatEditText etAccount;

  @NonNull
  public final AppCompatEditText etPsCode;

  @NonNull
  public final AppCompatEditText etSmsCode;

  @NonNull
  public final FrameLayout groupPs;

  @NonNull
  public final FrameLayout groupSms;

  @NonNull
  public final ImageView imvCha;

  @NonNull
  public final ImageView imvQq;

  @NonNull
  public final ImageView imvVisiblePs;

  @NonNull
  public final ImageView imvWb;

  @NonNull
  public final ImageView imvWx;

  /**
   * The layout must use this exact class, or a subclass, at iv_login_bg; otherwise the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final RatioImageView ivLoginBg;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvForgetPs;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLoginBy;

  @NonNull
  public final TextView tvPsCode;

  @NonNull
  public final TextView tvSmsCode;

  /**
   * Twenty-one positional arguments include runs of the same type: three AppCompatEditText, two
   * FrameLayout, five ImageView and seven TextView. A reordering mistake in bind's call would
   * therefore still compile, so keep this list and that call in identical order.
   */
  private UActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbAgreement, @NonNull AppCompatEditText etAccount,
      @NonNull AppCompatEditText etPsCode, @NonNull AppCompatEditText etSmsCode,
      @NonNull FrameLayout groupPs, @NonNull FrameLayout groupSms, @NonNull ImageView imvCha,
      @NonNull ImageView imvQq, @NonNull ImageView imvVisiblePs, @NonNull ImageView imvWb,
      @NonNull ImageView imvWx, @NonNull RatioImageView ivLoginBg, @NonNull TextView tvAccount,
      @NonNull TextView tvAgreement, @NonNull TextView tvForgetPs, @NonNull TextView tvGetCode,
      @NonNull TextView tvLoginBy, @NonNull TextView tvPsCode, @NonNull TextView tvSmsCode) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbAgreement = cbAgreement;
    this.etAccount = etAccount;
    this.etPsCode = etPsCode;
    this.etSmsCode = etSmsCode;
    this.groupPs = groupPs;
    this.groupSms = groupSms;
    this.imvCha = imvCha;
    this.imvQq = imvQq;
    this.imvVisiblePs = imvVisiblePs;
    this.imvWb = imvWb;
    this.imvWx = imvWx;
    this.ivLoginBg = ivLoginBg;
    this.tvAccount = tvAccount;
    this.tvAgreement = tvAgreement;
    this.tvForgetPs = tvForgetPs;
    this.tvGetCode = tvGetCode;
    this.tvLoginBy = tvLoginBy;
    this.tvPsCode = tvPsCode;
    this.tvSmsCode = tvSmsCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut that leaves the view detached, with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so the returned view is the layout root that
    // bind expects; passing parent lets the root's layout attributes be resolved against it.
    View root = inflater.inflate(R.layout.u_activity_login, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the missing view can be named in the exception.
    int id;
    // Each break leaves the block with id naming the view that failed; success never reaches the
    // throw because the block ends in a return.
    missingId: {
      // Lookups run in field order, so if both imv_qq and tv_agreement were absent, only imv_qq,
      // the earlier one, would be reported.
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.et_account;
      AppCompatEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_ps_code;
      AppCompatEditText etPsCode = ViewBindings.findChildViewById(rootView, id);
      if (etPsCode == null) {
        break missingId;
      }

      id = R.id.et_sms_code;
      AppCompatEditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.group_ps;
      FrameLayout groupPs = ViewBindings.findChildViewById(rootView, id);
      if (groupPs == null) {
        break missingId;
      }

      id = R.id.group_sms;
      FrameLayout groupSms = ViewBindings.findChildViewById(rootView, id);
      if (groupSms == null) {
        break missingId;
      }

      id = R.id.imv_cha;
      ImageView imvCha = ViewBindings.findChildViewById(rootView, id);
      if (imvCha == null) {
        break missingId;
      }

      id = R.id.imv_qq;
      ImageView imvQq = ViewBindings.findChildViewById(rootView, id);
      if (imvQq == null) {
        break missingId;
      }

      id = R.id.imv_visible_ps;
      ImageView imvVisiblePs = ViewBindings.findChildViewById(rootView, id);
      if (imvVisiblePs == null) {
        break missingId;
      }

      id = R.id.imv_wb;
      ImageView imvWb = ViewBindings.findChildViewById(rootView, id);
      if (imvWb == null) {
        break missingId;
      }

      id = R.id.imv_wx;
      ImageView imvWx = ViewBindings.findChildViewById(rootView, id);
      if (imvWx == null) {
        break missingId;
      }

      id = R.id.iv_login_bg;
      RatioImageView ivLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBg == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_forget_ps;
      TextView tvForgetPs = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPs == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_login_by;
      TextView tvLoginBy = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBy == null) {
        break missingId;
      }

      id = R.id.tv_ps_code;
      TextView tvPsCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPsCode == null) {
        break missingId;
      }

      id = R.id.tv_sms_code;
      TextView tvSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCode == null) {
        break missingId;
      }

      // The cast requires u_activity_login to have a FrameLayout root element.
      return new UActivityLoginBinding((FrameLayout) rootView, btnLogin, cbAgreement, etAccount,
          etPsCode, etSmsCode, groupPs, groupSms, imvCha, imvQq, imvVisiblePs, imvWb, imvWx,
          ivLoginBg, tvAccount, tvAgreement, tvForgetPs, tvGetCode, tvLoginBy, tvPsCode, tvSmsCode);
    }
    // Resolves the failed id to its resource name for the message; the NullPointerException is
    // unchecked, so callers of inflate or bind receive it unless they catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
