// Generated-style view binding for u_item_popupwindow (hand-written: the build has no view-binding generator).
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
 * Binds u_item_popupwindow: a LinearLayout root with the ImageView imageIcon and the TextView
 * tvTitle.
 */
public final class UItemPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView tvTitle;

  private UItemPopupwindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UItemPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent null and attach false: the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UItemPopupwindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with true the inflater would return parent, so addView attaches
    // the root afterwards instead.
    View root = inflater.inflate(R.layout.u_item_popupwindow, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UItemPopupwindowBinding bind(@NonNull View rootView) {
    int id;
    // imageIcon is checked first, so if both views are missing the message names imageIcon.
    missingId: {
      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both views were found; the cast requires the root to be a LinearLayout.
      return new UItemPopupwindowBinding((LinearLayout) rootView, imageIcon, tvTitle);
    }
    // getResourceName resolves the id left in id to its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
