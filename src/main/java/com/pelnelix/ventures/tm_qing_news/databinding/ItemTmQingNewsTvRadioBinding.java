/*
 * Binds the item_tm_qing_news_tv_radio layout: inflate turns the layout into a view tree, and bind
 * looks up seven child views by id and keeps them in public final fields beside the FrameLayout
 * root. Callers use either inflate overload, or bind on a view they already inflated. Every path
 * ends in bind, so a layout lacking any of the seven ids fails there with a NullPointerException
 * naming the first missing one.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewsTvRadioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageIcon1;

  @NonNull
  public final ImageView imageIcon2;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final TextView tvIcon1;

  @NonNull
  public final TextView tvIcon2;

  @NonNull
  public final ImageView tvRadioBacground;

  private ItemTmQingNewsTvRadioBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageIcon1, @NonNull ImageView imageIcon2, @NonNull LinearLayout linear1,
      @NonNull LinearLayout linear2, @NonNull TextView tvIcon1, @NonNull TextView tvIcon2,
      @NonNull ImageView tvRadioBacground) {
    this.rootView = rootView;
    this.imageIcon1 = imageIcon1;
    this.imageIcon2 = imageIcon2;
    this.linear1 = linear1;
    this.linear2 = linear2;
    this.tvIcon1 = tvIcon1;
    this.tvIcon2 = tvIcon2;
    this.tvRadioBacground = tvRadioBacground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsTvRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsTvRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only supplies layout params for the root,
    // and addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tm_qing_news_tv_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsTvRadioBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // The first null lookup exits with id still set to that view. For example, if linear1 is found
    // but linear2 is not, id is R.id.linear2 and the lookups from tv_icon1 onward are skipped.
    missingId: {
      id = R.id.image_icon1;
      ImageView imageIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon1 == null) {
        break missingId;
      }

      id = R.id.image_icon2;
      ImageView imageIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon2 == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.tv_icon1;
      TextView tvIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon1 == null) {
        break missingId;
      }

      id = R.id.tv_icon2;
      TextView tvIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon2 == null) {
        break missingId;
      }

      id = R.id.tv_radio_bacground;
      ImageView tvRadioBacground = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioBacground == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all seven lookups succeed; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemTmQingNewsTvRadioBinding((FrameLayout) rootView, imageIcon1, imageIcon2,
          linear1, linear2, tvIcon1, tvIcon2, tvRadioBacground);
    }
    // The name comes out in the form package:id/entry, such as package:id/linear2, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
