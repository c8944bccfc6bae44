/*
 * Binds a LinearLayout item that holds two marquee views of different types (TmMarqueeView and
 * MuchMarqueeView), a nested LinearLayout much_view and two ImageViews. bind looks up the five ids
 * in a fixed order (marqueeView1, marqueeView2, much_view, view_icon1, view_icon2) and builds the
 * binding only when every one is found. A missing view stops the lookups at that point, so the
 * exception names only the first absent id even if later ones are also absent.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.MuchMarqueeView;
import com.pelnelix.ventures.tm_qing_news.widget.TmMarqueeView;

public final class ItemTmQingNewsMuchMarqueeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TmMarqueeView marqueeView1;

  @NonNull
  public final MuchMarqueeView marqueeView2;

  @NonNull
  public final LinearLayout muchView;

  @NonNull
  public final ImageView viewIcon1;

  @NonNull
  public final ImageView viewIcon2;

  private ItemTmQingNewsMuchMarqueeBinding(@NonNull LinearLayout rootView,
      @NonNull TmMarqueeView marqueeView1, @NonNull MuchMarqueeView marqueeView2,
      @NonNull LinearLayout muchView, @NonNull ImageView viewIcon1, @NonNull ImageView viewIcon2) {
    this.rootView = rootView;
    this.marqueeView1 = marqueeView1;
    this.marqueeView2 = marqueeView2;
    this.muchView = muchView;
    this.viewIcon1 = viewIcon1;
    this.viewIcon2 = viewIcon2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsMuchMarqueeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsMuchMarqueeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // The explicit addView then attaches it only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tm_qing_news_much_marquee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsMuchMarqueeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id and then searches; a null result breaks out with id naming
      // the view that failed.
      id = R.id.marqueeView1;
      TmMarqueeView marqueeView1 = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView1 == null) {
        break missingId;
      }

      id = R.id.marqueeView2;
      // The result is assigned to MuchMarqueeView, so a view with this id but of another class
      // throws ClassCastException rather than the missing-view error.
      MuchMarqueeView marqueeView2 = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView2 == null) {
        break missingId;
      }

      id = R.id.much_view;
      // much_view is found by id like the other views rather than taken from the root, so it is a
      // separate LinearLayout from rootView.
      LinearLayout muchView = ViewBindings.findChildViewById(rootView, id);
      if (muchView == null) {
        break missingId;
      }

      id = R.id.view_icon1;
      ImageView viewIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon1 == null) {
        break missingId;
      }

      // For example, if only view_icon2 is absent, the first four lookups succeed and id is
      // R.id.view_icon2 when the block breaks.
      id = R.id.view_icon2;
      ImageView viewIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon2 == null) {
        break missingId;
      }

      return new ItemTmQingNewsMuchMarqueeBinding((LinearLayout) rootView, marqueeView1, marqueeView2,
          muchView, viewIcon1, viewIcon2);
    }
    // The message carries the resource name of whichever id was stored last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
