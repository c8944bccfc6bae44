/*
 * Holds the views of the u_activity_account layout: text fields, three SwitchCompat toggles and an
 * included toolbar, under a LinearLayout root. Calls flow from either inflate overload into bind.
 * bind checks each child ID in turn and stops at the first one not found. It builds the binding
 * only when all nine lookups succeed, and otherwise throws an exception naming the missing
 * resource. Callers reach the toolbar's inner views through its nested UCommonToolbarBinding.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView modifyPs;

  @NonNull
  public final TextView qqName;

  /**
   * swQq, swWb and swWx are typed as SwitchCompat, so bind fails with ClassCastException if the
   * layout puts another view type under these IDs.
   */
  @NonNull
  public final SwitchCompat swQq;

  @NonNull
  public final SwitchCompat swWb;

  @NonNull
  public final SwitchCompat swWx;

  /**
   * This is a nested binding built from the toolbar view, not the view itself.
   */
  @NonNull
  public final UCommonToolbarBinding toolbar;

  @NonNull
  public final TextView tvCancelAccount;

  @NonNull
  public final TextView wxName;

  /**
   * The constructor only stores references. Every argument has already been checked for null in
   * bind, which is the only caller.
   */
  private UActivityAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView mobile,
      @NonNull TextView modifyPs, @NonNull TextView qqName, @NonNull SwitchCompat swQq,
      @NonNull SwitchCompat swWb, @NonNull SwitchCompat swWx,
      @NonNull UCommonToolbarBinding toolbar, @NonNull TextView tvCancelAccount,
      @NonNull TextView wxName) {
    this.rootView = rootView;
    this.mobile = mobile;
    this.modifyPs = modifyPs;
    this.qqName = qqName;
    this.swQq = swQq;
    this.swWb = swWb;
    this.swWx = swWx;
    this.toolbar = toolbar;
    this.tvCancelAccount = tvCancelAccount;
    this.wxName = wxName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as inflating with a null parent and no attachment, leaving the
    // caller to place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself. When attachToParent is true, addView
    // below does the attaching, so the returned root is the layout and not the parent. The parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.u_activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block replaces one exception path per view. Any failed lookup jumps to the
    // single throw after the block, with id holding the ID of the failed lookup.
    missingId: {
      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.modify_ps;
      TextView modifyPs = ViewBindings.findChildViewById(rootView, id);
      if (modifyPs == null) {
        break missingId;
      }

      id = R.id.qq_name;
      TextView qqName = ViewBindings.findChildViewById(rootView, id);
      if (qqName == null) {
        break missingId;
      }

      // The generic findChildViewById returns the type asked for here, so no explicit cast is
      // written for the switch.
      id = R.id.sw_qq;
      SwitchCompat swQq = ViewBindings.findChildViewById(rootView, id);
      if (swQq == null) {
        break missingId;
      }

      id = R.id.sw_wb;
      SwitchCompat swWb = ViewBindings.findChildViewById(rootView, id);
      if (swWb == null) {
        break missingId;
      }

      id = R.id.sw_wx;
      SwitchCompat swWx = ViewBindings.findChildViewById(rootView, id);
      if (swWx == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is created before the last two lookups. If tv_cancel_account or
      // wx_name is missing, that binding is simply discarded with the exception.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      id = R.id.tv_cancel_account;
      TextView tvCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAccount == null) {
        break missingId;
      }

      id = R.id.wx_name;
      TextView wxName = ViewBindings.findChildViewById(rootView, id);
      if (wxName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root is cast to LinearLayout, which
      // matches the layout's top-level element.
      return new UActivityAccountBinding((LinearLayout) rootView, mobile, modifyPs, qqName, swQq,
          swWb, swWx, binding_toolbar, tvCancelAccount, wxName);
    }
    // The name comes from the ID recorded in the last lookup step. For example, a missing wx_name
    // produces a message ending in id/wx_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
