/*
 * Binds the u_activity_input layout, whose root is a LinearLayout, to typed fields for five of its
 * views. inflate builds the view tree and passes its root to bind, which resolves each id in turn
 * and either builds the binding or throws at the first absent one. The fields are final and set
 * once by the private constructor, which only bind calls.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final AppCompatEditText et;

  @NonNull
  public final FrameLayout frameBar;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * btnSave and tvTitle are both TextView, so swapping them in bind's call would not cause a
   * compile error; keep both lists in the same order.
   */
  private UActivityInputBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
      @NonNull AppCompatEditText et, @NonNull FrameLayout frameBar, @NonNull ImageView imvBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.et = et;
    this.frameBar = frameBar;
    this.imvBack = imvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and attaching happens separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.u_activity_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the missing view can be named in the exception.
    int id;
    // A failed lookup leaves its id in id and jumps past the return to the throw.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et;
      AppCompatEditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.frame_bar;
      FrameLayout frameBar = ViewBindings.findChildViewById(rootView, id);
      if (frameBar == null) {
        break missingId;
      }

      id = R.id.imv_back;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout to have a LinearLayout root.
      return new UActivityInputBinding((LinearLayout) rootView, btnSave, et, frameBar, imvBack,
          tvTitle);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; if only
    // et were absent, the message would name et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
