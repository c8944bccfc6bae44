/*
 * Gives typed access to the views of the settings layout: nine child views plus a nested toolbar
 * binding. inflate builds the layout and passes its root to bind. bind resolves each id in turn
 * and builds the instance only after every lookup succeeds. Because of that, no public field is
 * ever null, and a layout missing any listed id throws a NullPointerException naming it.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivitySettingBinding implements ViewBinding {
  /**
   * bind casts the root it is given to LinearLayout, so this field and getRoot always hold that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView cache;

  @NonNull
  public final TextView fontSize;

  @NonNull
  public final FrameLayout frameFont;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView netPush;

  @NonNull
  public final TextView profile;

  /**
   * Holds the toolbar's own binding; its children are fields of that object, and the toolbar view
   * itself is its getRoot().
   */
  @NonNull
  public final UCommonToolbarBinding toolbar;

  private UActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView about,
      @NonNull TextView account, @NonNull TextView address, @NonNull TextView cache,
      @NonNull TextView fontSize, @NonNull FrameLayout frameFont, @NonNull TextView logout,
      @NonNull TextView netPush, @NonNull TextView profile, @NonNull UCommonToolbarBinding toolbar) {
    this.rootView = rootView;
    this.about = about;
    this.account = account;
    this.address = address;
    this.cache = cache;
    this.fontSize = fontSize;
    this.frameFont = frameFont;
    this.logout = logout;
    this.netPush = netPush;
    this.profile = profile;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is always the layout root
    // that bind expects; the parent only shapes its layout parameters.
    View root = inflater.inflate(R.layout.u_activity_setting, parent, false);
    // parent must be non-null when the flag is true, or addView throws; attaching happens before
    // bind, so a later bind failure leaves the view in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    // Each id is assigned before its lookup so the message after this block can name it. For
    // example, with cache missing, about, account and address pass, id becomes R.id.cache, and the
    // exception names cache.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.cache;
      TextView cache = ViewBindings.findChildViewById(rootView, id);
      if (cache == null) {
        break missingId;
      }

      id = R.id.font_size;
      TextView fontSize = ViewBindings.findChildViewById(rootView, id);
      if (fontSize == null) {
        break missingId;
      }

      id = R.id.frame_font;
      FrameLayout frameFont = ViewBindings.findChildViewById(rootView, id);
      if (frameFont == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.net_push;
      TextView netPush = ViewBindings.findChildViewById(rootView, id);
      if (netPush == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any failure inside the toolbar binding propagates from here and names the toolbar's
      // missing child, not R.id.toolbar.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      // Only reached after all ten lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new UActivitySettingBinding((LinearLayout) rootView, about, account, address, cache,
          fontSize, frameFont, logout, netPush, profile, binding_toolbar);
    }
    // The numeric id becomes a readable package:type/entry name; an id unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
