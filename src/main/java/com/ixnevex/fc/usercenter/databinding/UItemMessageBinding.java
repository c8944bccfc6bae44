// Generated-style view binding for u_item_message (hand-written: the build has no view-binding generator).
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

/**
 * Binds u_item_message: a LinearLayout root holding the TextViews title, content and date.
 */
public final class UItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  private UItemMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView content, @NonNull TextView date) {
    this.rootView = rootView;
    this.title = title;
    this.content = content;
    this.date = date;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching is left to addView so bind gets the layout root, not
    // parent.
    View root = inflater.inflate(R.layout.u_item_message, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UItemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked as title, content, date; the first null ends the block with id set to it,
    // so missing content and date reports content.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // All three views are non-null here; the root must be a LinearLayout for the cast.
      return new UItemMessageBinding((LinearLayout) rootView, title, content, date);
    }
    // Turns the numeric id into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
