/*
 * Binds the nav_dialog_update layout, which holds a title, a description, a progress bar, an
 * update button, a divider and a close button. inflate builds the tree and passes it to bind,
 * which resolves all six children by id in a fixed order. It stops at the first one missing, so a
 * built binding never has a null field.
 */
package com.ixnevex.fc.android.sdk.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.android.sdk.navi.R;

/** View binding of layout nav_dialog_update (hand-written: the build has no view binding generator). */
public final class NavDialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ProgressBar npBar;

  @NonNull
  public final Button btnUpdate;

  /**
   * line is bound as a plain View, so any view class with that id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageButton ibClose;

  /**
   * Private: only bind calls this, after each view has been checked.
   */
  private NavDialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull ProgressBar npBar, @NonNull Button btnUpdate, @NonNull View line, @NonNull ImageButton ibClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.npBar = npBar;
    this.btnUpdate = btnUpdate;
    this.line = line;
    this.ibClose = ibClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, taking layout params from parent, and is added to parent only
    // when attachToParent is true. Returning bind(root) means the fields belong to this new root
    // even when it is attached.
    View root = inflater.inflate(R.layout.nav_dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDialogUpdateBinding bind(@NonNull View rootView) {
    // Lookups run top to bottom, which decides the error: with both tv_title and btn_update
    // missing, the exception names tv_title.
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
    }
    TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tv_description);
    if (tvDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_description));
    }
    // The declared type is checked at assignment. If np_bar is not a ProgressBar in the layout,
    // this line throws ClassCastException instead of NullPointerException.
    ProgressBar npBar = ViewBindings.findChildViewById(rootView, R.id.np_bar);
    if (npBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.np_bar));
    }
    Button btnUpdate = ViewBindings.findChildViewById(rootView, R.id.btn_update);
    if (btnUpdate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_update));
    }
    View line = ViewBindings.findChildViewById(rootView, R.id.line);
    if (line == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.line));
    }
    ImageButton ibClose = ViewBindings.findChildViewById(rootView, R.id.ib_close);
    if (ibClose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ib_close));
    }
    // rootView is cast to LinearLayout, so bind accepts only a LinearLayout or a subclass.
    return new NavDialogUpdateBinding((LinearLayout) rootView, tvTitle, tvDescription, npBar, btnUpdate, line, ibClose);
  }
}
