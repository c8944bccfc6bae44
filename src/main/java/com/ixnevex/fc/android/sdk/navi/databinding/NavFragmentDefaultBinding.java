/*
 * Binds the nav_fragment_default layout, a FrameLayout holding a single reason text. inflate
 * creates the tree and hands it to bind, which resolves tv_reason by id and fails at once when it
 * is absent.
 */
package com.ixnevex.fc.android.sdk.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.android.sdk.navi.R;

/** View binding of layout nav_fragment_default (hand-written: the build has no view binding generator). */
public final class NavFragmentDefaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvReason;

  private NavFragmentDefaultBinding(@NonNull FrameLayout rootView, @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavFragmentDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavFragmentDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only layout params to the inflated root. The root joins parent afterwards when
    // attachToParent is true, and the binding still wraps the root rather than parent.
    View root = inflater.inflate(R.layout.nav_fragment_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavFragmentDefaultBinding bind(@NonNull View rootView) {
    // A layout without tv_reason throws NullPointerException carrying the id's resource name. The
    // root must also be a FrameLayout for the cast below.
    TextView tvReason = ViewBindings.findChildViewById(rootView, R.id.tv_reason);
    if (tvReason == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reason));
    }
    return new NavFragmentDefaultBinding((FrameLayout) rootView, tvReason);
  }
}
