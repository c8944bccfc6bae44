/*
 * Binds the H5 popup layout, a LinearLayout root holding two TextViews, tvCancle and tvSave, to
 * typed fields. inflate creates the view unattached and calls bind. bind looks up tv_cancle and
 * then tv_save, and throws naming the first missing one.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsH5PopupwindowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvSave;

  private TmQingNewsH5PopupwindowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancle, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.tvCancle = tvCancle;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsH5PopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsH5PopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a non-null parent only lends its layout params at this point.
    View root = inflater.inflate(R.layout.tm_qing_news_h5_popupwindow_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true, or a NullPointerException results.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsH5PopupwindowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable records the current lookup, so the throw below always names the first
    // absent TextView. With tv_cancle present and tv_save absent, it names tv_save.
    missingId: {
      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException for any other root type.
      return new TmQingNewsH5PopupwindowLayoutBinding((LinearLayout) rootView, tvCancle, tvSave);
    }
    // The resource name, rather than the numeric id, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
