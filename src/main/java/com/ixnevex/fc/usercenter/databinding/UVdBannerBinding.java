/*
 * Wraps the u_vd_banner layout, exposing its RatioRecyclerView as a typed field. Each inflate
 * overload funnels into bind, which finds the child by id, casts the root to FrameLayout and
 * throws a NullPointerException naming the id if the child is missing.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;
import com.ixnevex.fc.usercenter.view.RatioRecyclerView;

public final class UVdBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioRecyclerView recyclerView;

  private UVdBannerBinding(@NonNull FrameLayout rootView,
      @NonNull RatioRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UVdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UVdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attachment happens by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.u_vd_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UVdBannerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // The generic result is cast to RatioRecyclerView at this assignment, so a view of another
      // class under recycler_view fails with a ClassCastException rather than returning null.
      RatioRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast also throws a ClassCastException if the view passed in is not a FrameLayout.
      return new UVdBannerBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
