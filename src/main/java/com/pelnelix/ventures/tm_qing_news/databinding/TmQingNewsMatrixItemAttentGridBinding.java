/*
 * Binds the views of one grid item layout to typed fields, so callers reach them without their own
 * id lookups. Both inflate overloads end in bind, which looks up eight child views by id and
 * reuses the root FrameLayout itself as linearGridMain. Once construction succeeds, every field
 * refers to a view inside the inflated tree. If any child is absent, no binding is returned and
 * the caller gets a NullPointerException naming the missing id.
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

public final class TmQingNewsMatrixItemAttentGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addAttentioned;

  @NonNull
  public final ImageView indentifyIcon;

  @NonNull
  public final LinearLayout linearGridDefault;

  /**
   * Holds the same FrameLayout object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout linearGridMain;

  @NonNull
  public final LinearLayout linearScan;

  @NonNull
  public final ImageView matrixHead;

  @NonNull
  public final TextView scanNum;

  @NonNull
  public final TextView textAttent;

  @NonNull
  public final TextView textFrom;

  private TmQingNewsMatrixItemAttentGridBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addAttentioned, @NonNull ImageView indentifyIcon,
      @NonNull LinearLayout linearGridDefault, @NonNull FrameLayout linearGridMain,
      @NonNull LinearLayout linearScan, @NonNull ImageView matrixHead, @NonNull TextView scanNum,
      @NonNull TextView textAttent, @NonNull TextView textFrom) {
    this.rootView = rootView;
    this.addAttentioned = addAttentioned;
    this.indentifyIcon = indentifyIcon;
    this.linearGridDefault = linearGridDefault;
    this.linearGridMain = linearGridMain;
    this.linearScan = linearScan;
    this.matrixHead = matrixHead;
    this.scanNum = scanNum;
    this.textAttent = textAttent;
    this.textFrom = textFrom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsMatrixItemAttentGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsMatrixItemAttentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout parameters. Attaching is
    // done by hand afterwards, which means attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_matrix_item_attent_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsMatrixItemAttentGridBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break out of this labeled block skips the return below. The id variable then still holds
    // the id that failed, and the code after the block reports it.
    missingId: {
      id = R.id.add_attentioned;
      ImageView addAttentioned = ViewBindings.findChildViewById(rootView, id);
      if (addAttentioned == null) {
        break missingId;
      }

      id = R.id.indentify_icon;
      ImageView indentifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (indentifyIcon == null) {
        break missingId;
      }

      id = R.id.linear_grid_default;
      LinearLayout linearGridDefault = ViewBindings.findChildViewById(rootView, id);
      if (linearGridDefault == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than looked up, so it can never trigger the break. A
      // root that is not a FrameLayout fails here with a ClassCastException instead.
      FrameLayout linearGridMain = (FrameLayout) rootView;

      id = R.id.linear_scan;
      LinearLayout linearScan = ViewBindings.findChildViewById(rootView, id);
      if (linearScan == null) {
        break missingId;
      }

      id = R.id.matrix_head;
      ImageView matrixHead = ViewBindings.findChildViewById(rootView, id);
      if (matrixHead == null) {
        break missingId;
      }

      id = R.id.scan_num;
      TextView scanNum = ViewBindings.findChildViewById(rootView, id);
      if (scanNum == null) {
        break missingId;
      }

      id = R.id.text_attent;
      TextView textAttent = ViewBindings.findChildViewById(rootView, id);
      if (textAttent == null) {
        break missingId;
      }

      id = R.id.text_from;
      TextView textFrom = ViewBindings.findChildViewById(rootView, id);
      if (textFrom == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null.
      return new TmQingNewsMatrixItemAttentGridBinding((FrameLayout) rootView, addAttentioned,
          indentifyIcon, linearGridDefault, linearGridMain, linearScan, matrixHead, scanNum,
          textAttent, textFrom);
    }
    // Converts the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
