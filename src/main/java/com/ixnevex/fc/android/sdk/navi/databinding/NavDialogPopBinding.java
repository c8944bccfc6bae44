/*
 * Binds the nav_dialog_pop layout: a list and a close button inside a LinearLayout root.
 * Construction is private, so instances come only through bind, called directly or after inflate,
 * and they hold non-null views.
 */
package com.ixnevex.fc.android.sdk.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.android.sdk.navi.R;

/** View binding of layout nav_dialog_pop (hand-written: the build has no view binding generator). */
public final class NavDialogPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageButton ibClose;

  private NavDialogPopBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull ImageButton ibClose) {
    this.rootView = rootView;
    this.rv = rv;
    this.ibClose = ibClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDialogPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDialogPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. addView runs afterwards when attachToParent is set,
    // so the returned binding wraps the new root.
    View root = inflater.inflate(R.layout.nav_dialog_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDialogPopBinding bind(@NonNull View rootView) {
    // A missing rv or ib_close throws NullPointerException naming the resource, so a layout
    // lacking either fails at bind time, not at first use.
    RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
    if (rv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv));
    }
    ImageButton ibClose = ViewBindings.findChildViewById(rootView, R.id.ib_close);
    if (ibClose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ib_close));
    }
    return new NavDialogPopBinding((LinearLayout) rootView, rv, ibClose);
  }
}
