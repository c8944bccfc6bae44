/*
 * Holds the views of the u_activity_authentication_edit_user_info layout under a ConstraintLayout
 * root: TextViews, a CheckBox, two EditTexts, an ImageView and a LinearLayout. Both inflate
 * overloads pass the inflated root to bind. bind looks up eight IDs in a set order and builds the
 * binding only when all of them are found. This layout has no included toolbar, so every field is
 * a plain view rather than a nested binding.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityAuthenticationEditUserInfoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the layout's root element; bind casts to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view is bound as a TextView, so only TextView methods are available through this field.
   */
  @NonNull
  public final TextView btnAgreel;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText editInputName;

  @NonNull
  public final EditText editInputPhoneNum;

  @NonNull
  public final ImageView ivBack;

  /**
   * The LinearLayout itself is bound, not its children; any children without their own field here
   * must be found through it.
   */
  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, with bind as the only caller, so an instance exists only after all eight views were
   * found.
   */
  private UActivityAuthenticationEditUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAgreel, @NonNull CheckBox checkbox, @NonNull EditText editInputName,
      @NonNull EditText editInputPhoneNum, @NonNull ImageView ivBack,
      @NonNull LinearLayout llUserInfo, @NonNull TextView tvHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgreel = btnAgreel;
    this.checkbox = checkbox;
    this.editInputName = editInputName;
    this.editInputPhoneNum = editInputPhoneNum;
    this.ivBack = ivBack;
    this.llUserInfo = llUserInfo;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityAuthenticationEditUserInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, returning a detached root for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityAuthenticationEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters, but the inflater never attaches.
    // Attachment happens only through addView when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.u_activity_authentication_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityAuthenticationEditUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first missing view ends the block early, and id then holds its ID for the error message.
    missingId: {
      // The IDs in this layout are camelCase, so the resource names match the field names exactly.
      id = R.id.btnAgreel;
      TextView btnAgreel = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreel == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.editInputName;
      EditText editInputName = ViewBindings.findChildViewById(rootView, id);
      if (editInputName == null) {
        break missingId;
      }

      id = R.id.editInputPhoneNum;
      EditText editInputPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (editInputPhoneNum == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // A container view is looked up the same way as the other views and must also be present.
      id = R.id.llUserInfo;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The argument order follows the constructor. Two EditTexts and three TextViews share types,
      // so swapping them would still compile but bind the wrong views.
      return new UActivityAuthenticationEditUserInfoBinding((ConstraintLayout) rootView, btnAgreel,
          checkbox, editInputName, editInputPhoneNum, ivBack, llUserInfo, tvHint, tvTitle);
    }
    // Converts the failing ID to its resource name, for example package:id/tvTitle, so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
