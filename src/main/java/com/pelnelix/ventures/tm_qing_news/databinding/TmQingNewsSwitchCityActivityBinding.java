/*
 * Wraps the tm_qing_news_switch_city_activity layout so that its seven child views are reached
 * through typed final fields. Both inflate overloads build the view tree and pass its root to
 * bind, which is the only path to the private constructor. bind looks the IDs up one at a time,
 * then casts the root to LinearLayout and builds the binding. The first ID it cannot find ends the
 * lookup with a NullPointerException.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsSwitchCityActivityBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it already typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editCity;

  @NonNull
  public final FrameLayout headFrame;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout linearLocation;

  @NonNull
  public final RecyclerView recyclerCity;

  @NonNull
  public final TextView selectCity;

  @NonNull
  public final TextView tvCity;

  /**
   * Reachable only from bind, which has found every view before calling it, so no field here is
   * null.
   */
  private TmQingNewsSwitchCityActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editCity, @NonNull FrameLayout headFrame,
      @NonNull ImageView imageClose, @NonNull LinearLayout linearLocation,
      @NonNull RecyclerView recyclerCity, @NonNull TextView selectCity,
      @NonNull TextView tvCity) {
    this.rootView = rootView;
    this.editCity = editCity;
    this.headFrame = headFrame;
    this.imageClose = imageClose;
    this.linearLocation = linearLocation;
    this.recyclerCity = recyclerCity;
    this.selectCity = selectCity;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsSwitchCityActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsSwitchCityActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent,
    // and attaching is done by hand below. When parent is given, it still supplies the root's
    // layout params. A true attachToParent requires parent to be non-null.
    View root = inflater.inflate(R.layout.tm_qing_news_switch_city_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsSwitchCityActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is updated before each lookup, so a jump out of the block leaves it on the failing ID.
      // For example, if edit_city is found but head_frame is absent, the message names head_frame.
      id = R.id.edit_city;
      EditText editCity = ViewBindings.findChildViewById(rootView, id);
      if (editCity == null) {
        break missingId;
      }

      id = R.id.head_frame;
      FrameLayout headFrame = ViewBindings.findChildViewById(rootView, id);
      if (headFrame == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.linear_location;
      LinearLayout linearLocation = ViewBindings.findChildViewById(rootView, id);
      if (linearLocation == null) {
        break missingId;
      }

      id = R.id.recycler_city;
      RecyclerView recyclerCity = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCity == null) {
        break missingId;
      }

      id = R.id.select_city;
      TextView selectCity = ViewBindings.findChildViewById(rootView, id);
      if (selectCity == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing child is reported
      // before any ClassCastException for a root that is not a LinearLayout.
      return new TmQingNewsSwitchCityActivityBinding((LinearLayout) rootView, editCity, headFrame,
          imageClose, linearLocation, recyclerCity, selectCity, tvCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
