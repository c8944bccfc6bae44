/*
 * Binds the shared toolbar layout: a FrameLayout root with back and close icons and a title text.
 * Besides its own inflate, the activity bindings in this package call bind on the view they find
 * under R.id.toolbar. Its failures therefore surface through their bind as well, naming the
 * toolbar's missing child. frameBar and the root are the same object, so only three lookups can
 * fail.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UCommonToolbarBinding implements ViewBinding {
  /**
   * bind casts the incoming view to FrameLayout, so the view passed in from a parent layout must
   * be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the root itself rather than searching
   * for a child.
   */
  @NonNull
  public final FrameLayout frameBar;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final TextView tvTitle;

  private UCommonToolbarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameBar,
      @NonNull ImageView imvBack, @NonNull ImageView imvClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frameBar = frameBar;
    this.imvBack = imvBack;
    this.imvClose = imvClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UCommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UCommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the toolbar root; if attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.u_common_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UCommonToolbarBinding bind(@NonNull View rootView) {
    // The root itself is the frame bar; the first missing child breaks out and its id is reported.
    int id;
    missingId: {
      // The root is used directly because findChildViewById never matches the view it starts from;
      // this cast happens before any id is set, so a wrong root type throws ClassCastException
      // rather than reaching the missing-id path.
      FrameLayout frameBar = (FrameLayout) rootView;

      // The lookups below happen only after the cast on the root has succeeded. For example, if
      // imv_close is missing, imv_back passes, id becomes R.id.imv_close, and the exception names
      // imv_close.
      id = R.id.imv_back;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.imv_close;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes the root twice, once as the root and once as frameBar, after all three lookups
      // succeed.
      return new UCommonToolbarBinding((FrameLayout) rootView, frameBar, imvBack, imvClose,
          tvTitle);
    }
    // Names the first missing toolbar child in package:type/entry form; when called from another
    // binding, this is the message that binding's caller sees.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
