/*
 * Holds the views of the u_activity_about layout in final fields: a LinearLayout root, six
 * TextViews and an included toolbar. Both inflate overloads end in bind. bind looks up each
 * required child by ID in a fixed order. At the first child it cannot find, it throws an exception
 * that names that child's resource. The included toolbar is wrapped in its own
 * UCommonToolbarBinding, so the toolbar field gives typed access to it.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final TextView checkUpdate;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView privacy;

  /**
   * This field stores a nested binding rather than a View, so the toolbar's own children are
   * reached through it.
   */
  @NonNull
  public final UCommonToolbarBinding toolbar;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView version;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded. That is why each field can be marked non-null.
   */
  private UActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutUs,
      @NonNull TextView checkUpdate, @NonNull TextView feedback, @NonNull TextView privacy,
      @NonNull UCommonToolbarBinding toolbar, @NonNull TextView userAgreement,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.checkUpdate = checkUpdate;
    this.feedback = feedback;
    this.privacy = privacy;
    this.toolbar = toolbar;
    this.userAgreement = userAgreement;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and the root is added to the parent
    // here instead. This keeps root as the inflated layout rather than the parent. Passing true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.u_activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before the search. When a break leaves the block, id still
    // names the view that was not found.
    missingId: {
      id = R.id.about_us;
      TextView aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.check_update;
      TextView checkUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is passed to the toolbar binding's own bind, and the field keeps that
      // binding object, not the raw view.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new UActivityAboutBinding((LinearLayout) rootView, aboutUs, checkUpdate, feedback,
          privacy, binding_toolbar, userAgreement, version);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/entry, so the
    // message names the view that is missing, for example the version text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
