/*
 * Wraps the tm_qing_news_yellow_wea_head layout, whose root is a LinearLayout, and exposes its
 * four child views as typed final fields. The inflate overloads build the tree and pass its root
 * to bind, which is the only route to the private constructor. bind checks the IDs one by one and
 * throws a NullPointerException naming the first that is missing, so a returned binding holds four
 * non-null children.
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

public final class TmQingNewsYellowWeaHeadBinding implements ViewBinding {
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

  private TmQingNewsYellowWeaHeadBinding(@NonNull LinearLayout rootView,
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
  public static TmQingNewsYellowWeaHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and the inflater builds no layout
    // params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsYellowWeaHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root. The
    // manual addView follows only for a true attachToParent, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_yellow_wea_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsYellowWeaHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // On a break, id still holds the ID being sought. With linear_yellow_search present and
      // tv_yellow_area absent, the error names tv_yellow_area.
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

      return new TmQingNewsYellowWeaHeadBinding((LinearLayout) rootView, linearYellowSearch,
          tvYellowArea, yellowTemperature, yellowWeaLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
