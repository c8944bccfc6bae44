/*
 * Binds the tm_qing_news_layout_report layout, whose six TextViews sit under a LinearLayout root.
 * Callers either inflate it or bind an existing root; bind resolves the six ids in declaration
 * order and constructs the instance only when all are present. A missing view stops the lookups
 * and raises a NullPointerException naming that view's resource id. A layout edit that renames or
 * removes one of these ids therefore fails when bind runs rather than when the field is first
 * used.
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

public final class TmQingNewsLayoutReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReportAd;

  @NonNull
  public final TextView tvReportBk;

  @NonNull
  public final TextView tvReportMm;

  @NonNull
  public final TextView tvReportSeq;

  @NonNull
  public final TextView tvReportWeifa;

  @NonNull
  public final TextView tvReportXujia;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private TmQingNewsLayoutReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvReportAd, @NonNull TextView tvReportBk, @NonNull TextView tvReportMm,
      @NonNull TextView tvReportSeq, @NonNull TextView tvReportWeifa,
      @NonNull TextView tvReportXujia) {
    this.rootView = rootView;
    this.tvReportAd = tvReportAd;
    this.tvReportBk = tvReportBk;
    this.tvReportMm = tvReportMm;
    this.tvReportSeq = tvReportSeq;
    this.tvReportWeifa = tvReportWeifa;
    this.tvReportXujia = tvReportXujia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsLayoutReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsLayoutReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; if the inflater attached the view, it would
    // return the parent instead of the inflated root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.tm_qing_news_layout_report, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsLayoutReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order matters only for the error: with tv_report_mm and tv_report_xujia both missing,
    // the break happens at tv_report_mm and the message names it.
    missingId: {
      id = R.id.tv_report_ad;
      TextView tvReportAd = ViewBindings.findChildViewById(rootView, id);
      if (tvReportAd == null) {
        break missingId;
      }

      id = R.id.tv_report_bk;
      TextView tvReportBk = ViewBindings.findChildViewById(rootView, id);
      if (tvReportBk == null) {
        break missingId;
      }

      id = R.id.tv_report_mm;
      TextView tvReportMm = ViewBindings.findChildViewById(rootView, id);
      if (tvReportMm == null) {
        break missingId;
      }

      id = R.id.tv_report_seq;
      TextView tvReportSeq = ViewBindings.findChildViewById(rootView, id);
      if (tvReportSeq == null) {
        break missingId;
      }

      id = R.id.tv_report_weifa;
      TextView tvReportWeifa = ViewBindings.findChildViewById(rootView, id);
      if (tvReportWeifa == null) {
        break missingId;
      }

      id = R.id.tv_report_xujia;
      TextView tvReportXujia = ViewBindings.findChildViewById(rootView, id);
      if (tvReportXujia == null) {
        break missingId;
      }

      return new TmQingNewsLayoutReportBinding((LinearLayout) rootView, tvReportAd, tvReportBk,
          tvReportMm, tvReportSeq, tvReportWeifa, tvReportXujia);
    }
    // id holds the last id assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
