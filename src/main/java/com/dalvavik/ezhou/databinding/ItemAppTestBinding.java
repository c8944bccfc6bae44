/*
 * Gives typed access to the item_app_test layout, a LinearLayout root with one Button exposed as
 * btnTestItem. inflate creates the tree, optionally attaches it, and calls bind, which finds the
 * button or throws naming its ID.
 */
package com.dalvavik.ezhou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavik.ezhou.R;

public final class ItemAppTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTestItem;

  private ItemAppTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnTestItem) {
    this.rootView = rootView;
    this.btnTestItem = btnTestItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach stays false lets the inflater build matching layout
    // parameters without adding the row; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTestBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.btnTestItem;
      Button btnTestItem = ViewBindings.findChildViewById(rootView, id);
      if (btnTestItem == null) {
        break missingId;
      }

      // Reached only when the button was found; the root cast needs the top element to be a
      // LinearLayout.
      return new ItemAppTestBinding((LinearLayout) rootView, btnTestItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
