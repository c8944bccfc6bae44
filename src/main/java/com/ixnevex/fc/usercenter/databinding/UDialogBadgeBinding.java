// Generated-style view binding for u_dialog_badge (hand-written: the build has no view-binding generator).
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
 * Holds the badge dialog's root LinearLayout and seven child views, each looked up by id. An
 * instance exists only when every one of them was found, so no field is ever null.
 */
public final class UDialogBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final TextView iconDot;

  @NonNull
  public final ImageView badgeDot;

  @NonNull
  public final LinearLayout llNum;

  @NonNull
  public final TextView iconNum;

  @NonNull
  public final ImageView badgeNum;

  @NonNull
  public final TextView cancel;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private UDialogBadgeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDot, @NonNull TextView iconDot, @NonNull ImageView badgeDot, @NonNull LinearLayout llNum, @NonNull TextView iconNum, @NonNull ImageView badgeNum, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.llDot = llDot;
    this.iconDot = iconDot;
    this.badgeDot = badgeDot;
    this.llNum = llNum;
    this.iconNum = iconNum;
    this.badgeNum = badgeNum;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UDialogBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UDialogBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then adds the view itself when asked. Passing attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.u_dialog_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UDialogBadgeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block looks up each id in turn. The first missing view breaks out with id still
    // naming it; only a complete set reaches the constructor.
    missingId: {
      id = R.id.llDot;
      // findChildViewById searches below the root, so these views need not be its direct children.
      LinearLayout llDot = ViewBindings.findChildViewById(rootView, id);
      if (llDot == null) {
        break missingId;
      }

      id = R.id.iconDot;
      TextView iconDot = ViewBindings.findChildViewById(rootView, id);
      if (iconDot == null) {
        break missingId;
      }

      id = R.id.badgeDot;
      ImageView badgeDot = ViewBindings.findChildViewById(rootView, id);
      if (badgeDot == null) {
        break missingId;
      }

      id = R.id.llNum;
      LinearLayout llNum = ViewBindings.findChildViewById(rootView, id);
      if (llNum == null) {
        break missingId;
      }

      id = R.id.iconNum;
      TextView iconNum = ViewBindings.findChildViewById(rootView, id);
      if (iconNum == null) {
        break missingId;
      }

      id = R.id.badgeNum;
      ImageView badgeNum = ViewBindings.findChildViewById(rootView, id);
      if (badgeNum == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new UDialogBadgeBinding((LinearLayout) rootView, llDot, iconDot, badgeDot, llNum, iconNum, badgeNum, cancel);
    }
    // getResourceName turns the first missing id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly bound dialog.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
