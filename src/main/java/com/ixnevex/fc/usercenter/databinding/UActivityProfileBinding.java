/*
 * Holds typed references to the views of the profile layout so callers can reach them without
 * repeated lookups. An instance comes either from inflate, which builds the layout and hands its
 * root to bind, or from calling bind directly on a view tree that already exists. bind looks up
 * every child id in a fixed order and wraps the toolbar subtree in its own UCommonToolbarBinding.
 * Only when all lookups succeed does it call the private constructor, so each public field is
 * non-null once an instance exists. A missing child ends the lookup with a NullPointerException
 * that names that id.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityProfileBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts whatever root it receives to LinearLayout, so a
   * layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final TextView desc;

  @NonNull
  public final FrameLayout flAddress;

  @NonNull
  public final FrameLayout flBirthday;

  @NonNull
  public final FrameLayout flGender;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final FrameLayout flIDNums;

  @NonNull
  public final FrameLayout flInviteCode;

  @NonNull
  public final FrameLayout flNickName;

  @NonNull
  public final FrameLayout flSign;

  @NonNull
  public final FrameLayout frameBg;

  @NonNull
  public final TextView gender;

  @NonNull
  public final ImageView headBg;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final TextView idcard;

  /**
   * A nested binding rather than a View: the toolbar's children are reached through its fields,
   * and its root view through toolbar.getRoot().
   */
  @NonNull
  public final UCommonToolbarBinding toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBirthdayHint;

  @NonNull
  public final TextView tvIDHint;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private UActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView birthday,
      @NonNull TextView desc, @NonNull FrameLayout flAddress, @NonNull FrameLayout flBirthday,
      @NonNull FrameLayout flGender, @NonNull FrameLayout flHead, @NonNull FrameLayout flIDNums,
      @NonNull FrameLayout flInviteCode, @NonNull FrameLayout flNickName,
      @NonNull FrameLayout flSign, @NonNull FrameLayout frameBg, @NonNull TextView gender,
      @NonNull ImageView headBg, @NonNull ImageView headImg, @NonNull TextView idcard,
      @NonNull UCommonToolbarBinding toolbar, @NonNull TextView tvAddress,
      @NonNull TextView tvBirthdayHint, @NonNull TextView tvIDHint, @NonNull TextView tvInviteCode,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.desc = desc;
    this.flAddress = flAddress;
    this.flBirthday = flBirthday;
    this.flGender = flGender;
    this.flHead = flHead;
    this.flIDNums = flIDNums;
    this.flInviteCode = flInviteCode;
    this.flNickName = flNickName;
    this.flSign = flSign;
    this.frameBg = frameBg;
    this.gender = gender;
    this.headBg = headBg;
    this.headImg = headImg;
    this.idcard = idcard;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvBirthdayHint = tvBirthdayHint;
    this.tvIDHint = tvIDHint;
    this.tvInviteCode = tvInviteCode;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so inflate returns the layout's own
    // root and not the parent; a non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.u_activity_profile, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException. The view is added
    // before bind runs, so if bind then fails, the view stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    // id is set before each lookup because the code after this block reads it to name the missing
    // view. For example, if desc is absent, birthday passes, id becomes R.id.desc, the null check
    // breaks out, and the message ends with the name of desc.
    missingId: {
      id = R.id.birthday;
      // findChildViewById searches the root's descendants but never matches the root view itself.
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.flAddress;
      FrameLayout flAddress = ViewBindings.findChildViewById(rootView, id);
      if (flAddress == null) {
        break missingId;
      }

      id = R.id.flBirthday;
      FrameLayout flBirthday = ViewBindings.findChildViewById(rootView, id);
      if (flBirthday == null) {
        break missingId;
      }

      id = R.id.flGender;
      FrameLayout flGender = ViewBindings.findChildViewById(rootView, id);
      if (flGender == null) {
        break missingId;
      }

      id = R.id.flHead;
      FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.flIDNums;
      FrameLayout flIDNums = ViewBindings.findChildViewById(rootView, id);
      if (flIDNums == null) {
        break missingId;
      }

      id = R.id.flInviteCode;
      FrameLayout flInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (flInviteCode == null) {
        break missingId;
      }

      id = R.id.flNickName;
      FrameLayout flNickName = ViewBindings.findChildViewById(rootView, id);
      if (flNickName == null) {
        break missingId;
      }

      id = R.id.flSign;
      FrameLayout flSign = ViewBindings.findChildViewById(rootView, id);
      if (flSign == null) {
        break missingId;
      }

      id = R.id.frame_bg;
      FrameLayout frameBg = ViewBindings.findChildViewById(rootView, id);
      if (frameBg == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.head_bg;
      ImageView headBg = ViewBindings.findChildViewById(rootView, id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.head_img;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.idcard;
      TextView idcard = ViewBindings.findChildViewById(rootView, id);
      if (idcard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the toolbar view can throw on its own, naming a missing child inside the toolbar
      // rather than an id from this list; it also casts that view to FrameLayout.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBirthdayHint;
      TextView tvBirthdayHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayHint == null) {
        break missingId;
      }

      id = R.id.tvIDHint;
      TextView tvIDHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIDHint == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed, and the lookup order above fixes which
      // id gets reported when several are missing.
      return new UActivityProfileBinding((LinearLayout) rootView, birthday, desc, flAddress,
          flBirthday, flGender, flHead, flIDNums, flInviteCode, flNickName, flSign, frameBg, gender,
          headBg, headImg, idcard, binding_toolbar, tvAddress, tvBirthdayHint, tvIDHint,
          tvInviteCode, tvUserName);
    }
    // getResourceName turns the int id into its package:type/entry name, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Also propagates out of both inflate overloads, so every entry point reports a layout that
    // lacks a required view in the same way.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
