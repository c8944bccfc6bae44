/*
 * Binds the fragment_tm_qing_news_more_service layout to typed view references. inflate builds the
 * layout and passes its top view to bind. bind looks up et_key, frame_search, magic_indicator and
 * recycler among that view's children and hands them to the private constructor. The instance
 * keeps them in final fields and returns the top LinearLayout from getRoot. A missing id makes
 * bind throw, so every field of a built instance refers to a real view.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTmQingNewsMoreServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final FrameLayout frameSearch;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Stores the references without checks; bind calls it only after each lookup has returned
   * non-null.
   */
  private FragmentTmQingNewsMoreServiceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etKey, @NonNull FrameLayout frameSearch,
      @NonNull MagicIndicator magicIndicator, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.etKey = etKey;
    this.frameSearch = frameSearch;
    this.magicIndicator = magicIndicator;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTmQingNewsMoreServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmQingNewsMoreServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout's own top view, which
    // bind expects. When attachToParent is true, the view is added to parent in the next step.
    View root = inflater.inflate(R.layout.fragment_tm_qing_news_more_service, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTmQingNewsMoreServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so a break leaves id set to the first missing view. Views
    // later in the order are not searched after that.
    missingId: {
      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.frame_search;
      FrameLayout frameSearch = ViewBindings.findChildViewById(rootView, id);
      if (frameSearch == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout and throws ClassCastException
      // otherwise.
      return new FragmentTmQingNewsMoreServiceBinding((LinearLayout) rootView, etKey, frameSearch,
          magicIndicator, recycler);
    }
    // getResourceName gives the id's full name, which makes up the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
