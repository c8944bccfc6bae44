/*
 * Holds typed references to the views of the authentication user-info screen, so callers need not
 * look views up one by one. A caller gets an instance from one of the inflate overloads, which
 * inflate R.layout.u_activity_authentication_user_info and pass the root to bind, or calls bind
 * directly on a root that is already inflated. bind looks up fourteen child views by id in a fixed
 * order. It builds the binding only when all of them are found, and otherwise throws, naming the
 * first id it could not find. Every reference is final and set once in the private constructor, so
 * an instance describes exactly one view tree.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityAuthenticationUserInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reached only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout llUserInfo;

  @NonNull
  public final TextView tvAuthenticationState;

  @NonNull
  public final TextView tvAuthenticationStateHint;

  @NonNull
  public final TextView tvIDTNums;

  @NonNull
  public final TextView tvIDTNumsHint;

  @NonNull
  public final TextView tvIDType;

  @NonNull
  public final TextView tvIDTypeHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewLine1 to viewLine3 are typed as plain View. bind therefore accepts any view class under
   * those ids, and callers get only View methods on them.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * The constructor is private, so instances come only from bind, which checks every argument for
   * null before calling it.
   */
  private UActivityAuthenticationUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout llUserInfo,
      @NonNull TextView tvAuthenticationState, @NonNull TextView tvAuthenticationStateHint,
      @NonNull TextView tvIDTNums, @NonNull TextView tvIDTNumsHint, @NonNull TextView tvIDType,
      @NonNull TextView tvIDTypeHint, @NonNull TextView tvName, @NonNull TextView tvNameHint,
      @NonNull TextView tvTitle, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewLine3) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llUserInfo = llUserInfo;
    this.tvAuthenticationState = tvAuthenticationState;
    this.tvAuthenticationStateHint = tvAuthenticationStateHint;
    this.tvIDTNums = tvIDTNums;
    this.tvIDTNumsHint = tvIDTNumsHint;
    this.tvIDType = tvIDType;
    this.tvIDTypeHint = tvIDTypeHint;
    this.tvName = tvName;
    this.tvNameHint = tvNameHint;
    this.tvTitle = tvTitle;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityAuthenticationUserInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityAuthenticationUserInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller wants the view attached. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind needs the root
    // itself. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.u_activity_authentication_user_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must pass a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityAuthenticationUserInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.ivBack;
      // Lookups run in this fixed order and only the first missing id is reported. For example, a
      // layout that lacks both ivBack and tvTitle produces a message about ivBack.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      ConstraintLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.tvAuthenticationState;
      TextView tvAuthenticationState = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthenticationState == null) {
        break missingId;
      }

      id = R.id.tvAuthenticationStateHint;
      TextView tvAuthenticationStateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthenticationStateHint == null) {
        break missingId;
      }

      id = R.id.tvIDTNums;
      TextView tvIDTNums = ViewBindings.findChildViewById(rootView, id);
      if (tvIDTNums == null) {
        break missingId;
      }

      id = R.id.tvIDTNumsHint;
      TextView tvIDTNumsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIDTNumsHint == null) {
        break missingId;
      }

      id = R.id.tvIDType;
      TextView tvIDType = ViewBindings.findChildViewById(rootView, id);
      if (tvIDType == null) {
        break missingId;
      }

      id = R.id.tvIDTypeHint;
      TextView tvIDTypeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIDTypeHint == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameHint;
      TextView tvNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException, and only after all fourteen lookups have succeeded.
      return new UActivityAuthenticationUserInfoBinding((ConstraintLayout) rootView, ivBack,
          llUserInfo, tvAuthenticationState, tvAuthenticationStateHint, tvIDTNums, tvIDTNumsHint,
          tvIDType, tvIDTypeHint, tvName, tvNameHint, tvTitle, viewLine1, viewLine2, viewLine3);
    }
    // This line is reached only through a break, so id still holds the id of the lookup that
    // failed. getResourceName turns it into a package:type/entry name; a missing tvName gives a
    // message ending in id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
