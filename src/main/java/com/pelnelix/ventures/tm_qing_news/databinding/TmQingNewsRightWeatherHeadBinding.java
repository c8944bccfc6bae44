/*
 * Binds the weather header layout, a LinearLayout root holding these children: a nested
 * LinearLayout linearYellowSearch, TextViews tvYellowArea and yellowTemperature, and an ImageView
 * yellowWeaLogo. The views come from inflate on tm_qing_news_right_weather_head, or the caller
 * passes a root to bind. Either way bind resolves the four ids in order and returns an instance
 * whose fields are all non-null, or throws naming the first absent id.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsRightWeatherHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearYellowSearch;

  @NonNull
  public final TextView tvYellowArea;

  @NonNull
  public final TextView yellowTemperature;

  @NonNull
  public final ImageView yellowWeaLogo;

  /**
   * Private, so each instance comes from bind after every lookup has passed.
   */
  private TmQingNewsRightWeatherHeadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearYellowSearch, @NonNull TextView tvYellowArea,
      @NonNull TextView yellowTemperature, @NonNull ImageView yellowWeaLogo) {
    this.rootView = rootView;
    this.linearYellowSearch = linearYellowSearch;
    this.tvYellowArea = tvYellowArea;
    this.yellowTemperature = yellowTemperature;
    this.yellowWeaLogo = yellowWeaLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsRightWeatherHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsRightWeatherHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root rather than parent, which bind needs.
    // The addView below does the attaching and requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.tm_qing_news_right_weather_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsRightWeatherHeadBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks out of the block with id left on the lookup that failed. For example,
    // if tv_yellow_area is absent, id is R.id.tv_yellow_area and yellow_temperature and
    // yellow_wea_logo are never searched.
    missingId: {
      id = R.id.linear_yellow_search;
      LinearLayout linearYellowSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearYellowSearch == null) {
        break missingId;
      }

      id = R.id.tv_yellow_area;
      TextView tvYellowArea = ViewBindings.findChildViewById(rootView, id);
      if (tvYellowArea == null) {
        break missingId;
      }

      id = R.id.yellow_temperature;
      TextView yellowTemperature = ViewBindings.findChildViewById(rootView, id);
      if (yellowTemperature == null) {
        break missingId;
      }

      id = R.id.yellow_wea_logo;
      ImageView yellowWeaLogo = ViewBindings.findChildViewById(rootView, id);
      if (yellowWeaLogo == null) {
        break missingId;
      }

      return new TmQingNewsRightWeatherHeadBinding((LinearLayout) rootView, linearYellowSearch,
          tvYellowArea, yellowTemperature, yellowWeaLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
