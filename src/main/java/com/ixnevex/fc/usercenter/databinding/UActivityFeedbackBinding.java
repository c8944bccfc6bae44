/*
 * Binds the feedback screen layout, giving typed access to its text input, submit button and
 * shared toolbar. inflate loads R.layout.u_activity_feedback and passes the root to bind. bind
 * looks up the three views by id, wraps the toolbar in UCommonToolbarBinding, and throws naming
 * the first id it cannot find.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final Button submit;

  /**
   * Nested binding for the included toolbar; its child views are reached through it.
   */
  @NonNull
  public final UCommonToolbarBinding toolbar;

  private UActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText edit,
      @NonNull Button submit, @NonNull UCommonToolbarBinding toolbar) {
    this.rootView = rootView;
    this.edit = edit;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root that bind needs. A given parent
    // still sets the root's layout params.
    View root = inflater.inflate(R.layout.u_activity_feedback, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The null check comes first, so only a found toolbar view is handed to the nested bind.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new UActivityFeedbackBinding((LinearLayout) rootView, edit, submit, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
