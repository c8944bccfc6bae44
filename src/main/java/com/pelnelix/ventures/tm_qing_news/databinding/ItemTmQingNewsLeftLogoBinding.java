/*
 * Holds typed references into a LinearLayout item layout that contains a RecyclerView with id
 * recycler_left. inflate loads the layout, optionally adds it to a parent, and delegates to bind.
 * bind finds the RecyclerView or throws, so a returned binding always has both fields set.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewsLeftLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerLeft;

  private ItemTmQingNewsLeftLogoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerLeft) {
    this.rootView = rootView;
    this.recyclerLeft = recyclerLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsLeftLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsLeftLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_tm_qing_news_left_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsLeftLogoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is an early exit: a failed lookup breaks out with id still holding the id
    // that was searched for, so the code after the block can name it.
    missingId: {
      id = R.id.recycler_left;
      RecyclerView recyclerLeft = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLeft == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ItemTmQingNewsLeftLogoBinding((LinearLayout) rootView, recyclerLeft);
    }
    // getResourceName turns the numeric id into its full resource name for the message, which here
    // ends in "id/recycler_left".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
