/*
 * Binds the u_activity_message_setting layout, rooted in a LinearLayout, to its style text view
 * and to a nested UCommonToolbarBinding for the view at the toolbar id. bind finds both ids under
 * the root and throws a NullPointerException naming the first absent one. It then builds the
 * toolbar binding from the view it found.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityMessageSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView style;

  /**
   * A nested binding rather than a view, built by that class's bind from the view found at the
   * toolbar id.
   */
  @NonNull
  public final UCommonToolbarBinding toolbar;

  private UActivityMessageSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView style,
      @NonNull UCommonToolbarBinding toolbar) {
    this.rootView = rootView;
    this.style = style;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.u_activity_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityMessageSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.style;
      TextView style = ViewBindings.findChildViewById(rootView, id);
      if (style == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is handed to UCommonToolbarBinding.bind rather than
      // stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is found; nothing here catches an exception from this
      // call, so any such exception leaves this bind.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      return new UActivityMessageSettingBinding((LinearLayout) rootView, style, binding_toolbar);
    }
    // Reached only from the breaks, and names either style or toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
