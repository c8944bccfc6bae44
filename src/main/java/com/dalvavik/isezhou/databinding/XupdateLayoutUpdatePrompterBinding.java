/*
 * View binding for the xupdate_layout_update_prompter layout. inflate loads the layout and hands
 * the root to bind. bind looks up nine required children in a fixed order and wraps them with the
 * FrameLayout root. The first absent child ends binding with a NullPointerException naming its
 * resource. Callers then reach the update buttons, the close controls, the progress bar and the
 * title and info texts through the public fields.
 */
package com.dalvavik.isezhou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xuexiang.xupdate.widget.NumberProgressBar;
import com.dalvavik.isezhou.R;

public final class XupdateLayoutUpdatePrompterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBackgroundUpdate;

  /**
   * Typed as TextView, unlike the two Button fields, because the lookup below casts this id to
   * TextView.
   */
  @NonNull
  public final TextView btnGoShop;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llClose;

  /**
   * Progress bar class from the xupdate library; the view in the layout must be this type for the
   * lookup to return it.
   */
  @NonNull
  public final NumberProgressBar npbProgress;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateInfo;

  private XupdateLayoutUpdatePrompterBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnBackgroundUpdate, @NonNull TextView btnGoShop, @NonNull Button btnUpdate,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llClose,
      @NonNull NumberProgressBar npbProgress, @NonNull TextView tvIgnore,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdateInfo) {
    this.rootView = rootView;
    this.btnBackgroundUpdate = btnBackgroundUpdate;
    this.btnGoShop = btnGoShop;
    this.btnUpdate = btnUpdate;
    this.ivClose = ivClose;
    this.llClose = llClose;
    this.npbProgress = npbProgress;
    this.tvIgnore = tvIgnore;
    this.tvTitle = tvTitle;
    this.tvUpdateInfo = tvUpdateInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XupdateLayoutUpdatePrompterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XupdateLayoutUpdatePrompterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view manually only when asked; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.xupdate_layout_update_prompter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XupdateLayoutUpdatePrompterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the assignments to id, so if several views are absent only the
    // first is reported. For example, if both iv_close and tv_title are missing, the message names
    // iv_close.
    missingId: {
      id = R.id.btn_background_update;
      Button btnBackgroundUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundUpdate == null) {
        break missingId;
      }

      id = R.id.btn_go_shop;
      TextView btnGoShop = ViewBindings.findChildViewById(rootView, id);
      if (btnGoShop == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.npb_progress;
      NumberProgressBar npbProgress = ViewBindings.findChildViewById(rootView, id);
      if (npbProgress == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      // The root is cast to FrameLayout rather than looked up by id, so binding a view of any
      // other root type throws ClassCastException.
      return new XupdateLayoutUpdatePrompterBinding((FrameLayout) rootView, btnBackgroundUpdate,
          btnGoShop, btnUpdate, ivClose, llClose, npbProgress, tvIgnore, tvTitle, tvUpdateInfo);
    }
    // id still holds the failing view's id when the block is left, so getResourceName names
    // exactly the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
