/*
 * Gives typed access to the tm_qing_news_layout_input_box layout: an EditText etInput, a plain
 * View inputOutside and a TextView tvSend, all under a LinearLayout root. inflate creates the tree
 * and passes its root to bind, which resolves the three ids in order and builds the binding only
 * after all three are found.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsLayoutInputBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  /**
   * Typed as View, so callers get only the base View methods and must cast for anything more
   * specific.
   */
  @NonNull
  public final View inputOutside;

  @NonNull
  public final TextView tvSend;

  private TmQingNewsLayoutInputBoxBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInput, @NonNull View inputOutside, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.inputOutside = inputOutside;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsLayoutInputBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsLayoutInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; attaching through addView below keeps the
    // returned view the inflated root that bind needs.
    View root = inflater.inflate(R.layout.tm_qing_news_layout_input_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsLayoutInputBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run et_input, input_outside, tv_send; the first null breaks out with id still set to
    // that view's id, so a missing tv_send yields a message naming tv_send.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.input_outside;
      View inputOutside = ViewBindings.findChildViewById(rootView, id);
      if (inputOutside == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new TmQingNewsLayoutInputBoxBinding((LinearLayout) rootView, etInput, inputOutside,
          tvSend);
    }
    // Converts the failing id to its resource name so the NullPointerException message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
