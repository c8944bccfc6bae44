/*
 * Maps the photo input bar layout onto seven final fields under a LinearLayout root: ImageViews
 * collect, emoji, pinlun and share, a KEditText etInput, a TextView pinglunNum and a
 * RelativeLayout rlPinlun. Callers create an instance through inflate or bind, and both reach
 * bind. bind resolves the seven ids in a fixed order and either returns an instance with every
 * field set or throws.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bravanex.chatkeyboard.lib.view.KEditText;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsPhotosInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final KEditText etInput;

  @NonNull
  public final TextView pinglunNum;

  @NonNull
  public final ImageView pinlun;

  @NonNull
  public final RelativeLayout rlPinlun;

  @NonNull
  public final ImageView share;

  /**
   * Private so instances come only from bind, which has already checked each argument is non-null.
   */
  private TmQingNewsPhotosInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collect, @NonNull ImageView emoji, @NonNull KEditText etInput,
      @NonNull TextView pinglunNum, @NonNull ImageView pinlun, @NonNull RelativeLayout rlPinlun,
      @NonNull ImageView share) {
    this.rootView = rootView;
    this.collect = collect;
    this.emoji = emoji;
    this.etInput = etInput;
    this.pinglunNum = pinglunNum;
    this.pinlun = pinlun;
    this.rlPinlun = rlPinlun;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsPhotosInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsPhotosInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root, which bind needs. Attaching
    // afterwards with addView gives the same tree while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.tm_qing_news_photos_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsPhotosInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order collect, emoji, et_input, pinglun_num, pinlun, rl_pinlun, share. On
    // the first null the break leaves id on that entry, so with only share absent every earlier
    // lookup succeeds and the exception names share.
    missingId: {
      id = R.id.collect;
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.et_input;
      KEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.pinglun_num;
      TextView pinglunNum = ViewBindings.findChildViewById(rootView, id);
      if (pinglunNum == null) {
        break missingId;
      }

      id = R.id.pinlun;
      ImageView pinlun = ViewBindings.findChildViewById(rootView, id);
      if (pinlun == null) {
        break missingId;
      }

      id = R.id.rl_pinlun;
      RelativeLayout rlPinlun = ViewBindings.findChildViewById(rootView, id);
      if (rlPinlun == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, matching the return type of getRoot.
      return new TmQingNewsPhotosInputLayoutBinding((LinearLayout) rootView, collect, emoji,
          etInput, pinglunNum, pinlun, rlPinlun, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
