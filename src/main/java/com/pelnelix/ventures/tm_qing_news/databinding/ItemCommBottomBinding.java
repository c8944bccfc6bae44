/*
 * Binds the item_comm_bottom layout, which has no child views to look up, so bind only casts the
 * given root to LinearLayout; with no inflate method here, the caller inflates the layout itself.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of layout item_comm_bottom (the bottom bar of a personality row). */
public final class ItemCommBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCommBottomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommBottomBinding bind(@NonNull View rootView) {
    return new ItemCommBottomBinding((LinearLayout) rootView);
  }
}
