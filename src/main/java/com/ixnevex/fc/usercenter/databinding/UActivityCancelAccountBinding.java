/*
 * Binds the cancel-account screen layout. inflate loads R.layout.u_activity_cancel_account and
 * passes its root to bind, which looks up the button, checkbox, toolbar and text view by id and
 * fails on the first one that is absent. The toolbar is a nested layout, so its view is wrapped in
 * its own UCommonToolbarBinding, and getRoot returns the LinearLayout root.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityCancelAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Wraps the included toolbar view. Callers reach the toolbar's own children through this
   * binding, not through fields of this class.
   */
  @NonNull
  public final UCommonToolbarBinding toolbar;

  @NonNull
  public final TextView tvKnow;

  private UActivityCancelAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancle, @NonNull CheckBox checkbox,
      @NonNull UCommonToolbarBinding toolbar, @NonNull TextView tvKnow) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.checkbox = checkbox;
    this.toolbar = toolbar;
    this.tvKnow = tvKnow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the root itself, not the parent, is returned for
    // bind. A given parent still sets its layout params. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.u_activity_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityCancelAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is checked for null before it is passed to UCommonToolbarBinding.bind. A
      // missing toolbar id is therefore reported by this method's own message.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      id = R.id.tv_know;
      TextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new UActivityCancelAccountBinding((LinearLayout) rootView, btnCancle, checkbox,
          binding_toolbar, tvKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
