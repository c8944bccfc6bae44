/*
 * Binds the horizantal layout, a LinearLayout root with a single AutoPollRecyclerView child, to a
 * typed field. inflate creates the view unattached and passes it to bind. bind throws a
 * NullPointerException naming auto_recycler if that child is absent.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.AutoPollRecyclerView;

public final class TmQingNewsHorizantalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoPollRecyclerView autoRecycler;

  private TmQingNewsHorizantalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AutoPollRecyclerView autoRecycler) {
    this.rootView = rootView;
    this.autoRecycler = autoRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsHorizantalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsHorizantalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; a non-null parent only supplies layout params, and attaching
    // is handled below.
    View root = inflater.inflate(R.layout.tm_qing_news_horizantal_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsHorizantalLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block just routes a null result to the shared throw below,
    // where id is auto_recycler.
    missingId: {
      id = R.id.auto_recycler;
      // The child has to be an AutoPollRecyclerView. A view of another type under this id fails
      // with ClassCastException, not a null result.
      AutoPollRecyclerView autoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (autoRecycler == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root has a different
      // type.
      return new TmQingNewsHorizantalLayoutBinding((LinearLayout) rootView, autoRecycler);
    }
    // The resource name of auto_recycler is put into the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
