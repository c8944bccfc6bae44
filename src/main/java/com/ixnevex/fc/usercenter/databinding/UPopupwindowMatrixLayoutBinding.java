/*
 * Wraps the u_popupwindow_matrix_layout layout so callers get its one RecyclerView through a typed
 * field instead of looking it up by id. Both inflate overloads end in bind. bind finds the child,
 * casts the root to FrameLayout and throws if the recycler is absent, so a binding only exists
 * once its view has been found.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UPopupwindowMatrixLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  private UPopupwindowMatrixLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UPopupwindowMatrixLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UPopupwindowMatrixLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means the parent only supplies layout params; the view
    // is added by hand below, so parent must be non-null whenever attachToParent is true or
    // addView throws.
    View root = inflater.inflate(R.layout.u_popupwindow_matrix_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UPopupwindowMatrixLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path while id still names
    // the view that was not found.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new UPopupwindowMatrixLayoutBinding((FrameLayout) rootView, recycler);
    }
    // getResourceName turns the numeric id into its readable resource name so the exception
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
