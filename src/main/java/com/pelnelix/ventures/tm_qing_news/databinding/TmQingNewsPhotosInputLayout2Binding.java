/*
 * Holds typed references into the tm_qing_news_photos_input_layout2 layout: ImageViews emoji and
 * send and an EditText etInput under a LinearLayout root. The one-argument inflate passes a null
 * parent and no attach. The three-argument form inflates, optionally adds the root to parent, and
 * then calls bind, which can also be called on a view inflated elsewhere.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsPhotosInputLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView send;

  private TmQingNewsPhotosInputLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView emoji, @NonNull EditText etInput, @NonNull ImageView send) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.etInput = etInput;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsPhotosInputLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsPhotosInputLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so inflate returns the layout root rather than the parent; when
    // the caller asks to attach, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.tm_qing_news_photos_input_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsPhotosInputLayout2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break id names the first view not found. For
    // example, it holds R.id.et_input if emoji exists but et_input does not, and send is never
    // searched.
    missingId: {
      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      return new TmQingNewsPhotosInputLayout2Binding((LinearLayout) rootView, emoji, etInput, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
