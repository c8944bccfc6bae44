/*
 * Binds the u_vd_home_head layout, a ConstraintLayout holding a RecyclerView, five ImageViews, a
 * LinearLayout and five TextViews, into final public fields. Both inflate overloads end in bind,
 * which looks up twelve children by id in a fixed order and stops at the first one missing. It
 * throws with that view's resource name, and only when all twelve are found does it cast the root
 * and build the binding.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UVdHomeHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gridMenu;

  @NonNull
  public final ImageView imvHead;

  @NonNull
  public final ImageView imvMedal1;

  @NonNull
  public final ImageView imvMedal2;

  @NonNull
  public final ImageView imvMedal3;

  @NonNull
  public final ImageView ivAuthenticationTag;

  @NonNull
  public final LinearLayout linearMedal;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMedal;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvUserName;

  /**
   * The constructor is private, so the only way to get an instance is bind, which passes it every
   * view already checked non-null.
   */
  private UVdHomeHeadBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView gridMenu,
      @NonNull ImageView imvHead, @NonNull ImageView imvMedal1, @NonNull ImageView imvMedal2,
      @NonNull ImageView imvMedal3, @NonNull ImageView ivAuthenticationTag,
      @NonNull LinearLayout linearMedal, @NonNull TextView tvGrade, @NonNull TextView tvInfo,
      @NonNull TextView tvMedal, @NonNull TextView tvPoint, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.gridMenu = gridMenu;
    this.imvHead = imvHead;
    this.imvMedal1 = imvMedal1;
    this.imvMedal2 = imvMedal2;
    this.imvMedal3 = imvMedal3;
    this.ivAuthenticationTag = ivAuthenticationTag;
    this.linearMedal = linearMedal;
    this.tvGrade = tvGrade;
    this.tvInfo = tvInfo;
    this.tvMedal = tvMedal;
    this.tvPoint = tvPoint;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UVdHomeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UVdHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards; attachToParent true with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.u_vd_home_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UVdHomeHeadBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The order of these lookups decides which id is reported: if both imv_medal2 and tv_point are
    // missing, the message names imv_medal2 because it is checked first and the block is left at
    // once.
    missingId: {
      id = R.id.grid_menu;
      RecyclerView gridMenu = ViewBindings.findChildViewById(rootView, id);
      if (gridMenu == null) {
        break missingId;
      }

      // Each step reassigns id before its lookup, so at any break id holds exactly the id that
      // just failed and no earlier one.
      id = R.id.imv_head;
      ImageView imvHead = ViewBindings.findChildViewById(rootView, id);
      if (imvHead == null) {
        break missingId;
      }

      id = R.id.imv_medal1;
      ImageView imvMedal1 = ViewBindings.findChildViewById(rootView, id);
      if (imvMedal1 == null) {
        break missingId;
      }

      id = R.id.imv_medal2;
      ImageView imvMedal2 = ViewBindings.findChildViewById(rootView, id);
      if (imvMedal2 == null) {
        break missingId;
      }

      id = R.id.imv_medal3;
      ImageView imvMedal3 = ViewBindings.findChildViewById(rootView, id);
      if (imvMedal3 == null) {
        break missingId;
      }

      // Unlike the snake_case ids around it, this lookup uses the camelCase id
      // ivAuthenticationTag, so the layout must keep that exact spelling or binding fails here.
      id = R.id.ivAuthenticationTag;
      ImageView ivAuthenticationTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthenticationTag == null) {
        break missingId;
      }

      id = R.id.linear_medal;
      LinearLayout linearMedal = ViewBindings.findChildViewById(rootView, id);
      if (linearMedal == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_medal;
      TextView tvMedal = ViewBindings.findChildViewById(rootView, id);
      if (tvMedal == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all twelve lookups succeed, and throws a
      // ClassCastException if the view passed in is another type.
      return new UVdHomeHeadBinding((ConstraintLayout) rootView, gridMenu, imvHead, imvMedal1,
          imvMedal2, imvMedal3, ivAuthenticationTag, linearMedal, tvGrade, tvInfo, tvMedal, tvPoint,
          tvUserName);
    }
    // getResourceName gives the readable name for the failed id so the exception shows which child
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
