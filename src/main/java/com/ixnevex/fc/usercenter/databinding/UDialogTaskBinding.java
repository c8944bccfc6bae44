// Generated-style view binding for u_dialog_task (hand-written: the build has no view-binding generator).
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.usercenter.R;

/**
 * Binds the task dialog: a LinearLayout root plus two required child views, both resolved by bind
 * before an instance exists.
 */
public final class UDialogTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final TextView point;

  /**
   * Reached only from bind, after both child views have been found.
   */
  private UDialogTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvClose, @NonNull TextView point) {
    this.rootView = rootView;
    this.imvClose = imvClose;
    this.point = point;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UDialogTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UDialogTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view manually. attachToParent true with a null parent fails
    // with NullPointerException.
    View root = inflater.inflate(R.layout.u_dialog_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UDialogTaskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. A null result breaks out with id holding the missing
    // view's id.
    missingId: {
      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new UDialogTaskBinding((LinearLayout) rootView, imvClose, point);
    }
    // The first missing view is reported by its resource name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
