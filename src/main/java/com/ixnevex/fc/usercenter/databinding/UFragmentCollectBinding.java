// Generated-style view binding for u_fragment_collect (hand-written: the build has no view-binding generator).
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.usercenter.R;

/**
 * Binds the collection fragment's layout: a FrameLayout root holding a SmartRefreshLayout, a
 * RecyclerView and a text view. All three are required children, so no field is ever null.
 */
public final class UFragmentCollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoDataHint;

  /**
   * Private; bind constructs it after every lookup succeeds.
   */
  private UFragmentCollectBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull TextView tvNoDataHint) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tvNoDataHint = tvNoDataHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UFragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UFragmentCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view itself when requested. A true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.u_fragment_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UFragmentCollectBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in order, and the first null breaks out of the block with id naming that
    // view.
    missingId: {
      id = R.id.refreshLayout;
      // The search covers the root's descendants, so the list can sit inside the refresh layout
      // and still be found.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNoDataHint;
      TextView tvNoDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataHint == null) {
        break missingId;
      }

      // Unlike the dialog bindings, the root here must be a FrameLayout; any other root type
      // throws ClassCastException.
      return new UFragmentCollectBinding((FrameLayout) rootView, refreshLayout, recyclerView, tvNoDataHint);
    }
    // The missing id's resource name, of the form package:id/entry, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly means a fragment never works with a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
