/*
 * Binds the u_activity_net_push layout, rooted in a LinearLayout, to three SwitchCompat views and
 * a nested UCommonToolbarBinding for the view at the toolbar id. inflate builds the view tree and
 * hands its root to bind. bind finds the switches and the toolbar in turn, throwing a
 * NullPointerException that names the first missing id, and then wraps the toolbar view in its own
 * binding.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityNetPushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat swAuto;

  @NonNull
  public final SwitchCompat swNet;

  @NonNull
  public final SwitchCompat swWifi;

  @NonNull
  public final UCommonToolbarBinding toolbar;

  /**
   * swAuto, swNet and swWifi are all SwitchCompat, so the compiler would not catch them being
   * swapped in bind's call.
   */
  private UActivityNetPushBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat swAuto,
      @NonNull SwitchCompat swNet, @NonNull SwitchCompat swWifi,
      @NonNull UCommonToolbarBinding toolbar) {
    this.rootView = rootView;
    this.swAuto = swAuto;
    this.swNet = swNet;
    this.swWifi = swWifi;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityNetPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityNetPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the layout root that bind expects; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.u_activity_net_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityNetPushBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the missing view can be named in the exception.
    int id;
    missingId: {
      // If sw_net and toolbar were both absent, sw_auto would be found, sw_net would fail, and
      // only sw_net would be named.
      id = R.id.sw_auto;
      SwitchCompat swAuto = ViewBindings.findChildViewById(rootView, id);
      if (swAuto == null) {
        break missingId;
      }

      id = R.id.sw_net;
      SwitchCompat swNet = ViewBindings.findChildViewById(rootView, id);
      if (swNet == null) {
        break missingId;
      }

      id = R.id.sw_wifi;
      SwitchCompat swWifi = ViewBindings.findChildViewById(rootView, id);
      if (swWifi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built last, only after every id has been found.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      // The cast requires the layout to have a LinearLayout root element.
      return new UActivityNetPushBinding((LinearLayout) rootView, swAuto, swNet, swWifi,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
