// Generated-style view binding for u_dialog_verify (hand-written: the build has no view-binding generator).
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.usercenter.R;

/**
 * Binds the verification dialog: a LinearLayout root with an image, an editable text field and a
 * button. All three must be present in the layout for bind to succeed.
 */
public final class UDialogVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvCode;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final Button btnEnsure;

  /**
   * Only bind calls this, once all three views have been found.
   */
  private UDialogVerifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvCode, @NonNull EditText etVerify, @NonNull Button btnEnsure) {
    this.rootView = rootView;
    this.imvCode = imvCode;
    this.etVerify = etVerify;
    this.btnEnsure = btnEnsure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UDialogVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes in the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UDialogVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached here only on request. A true flag with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.u_dialog_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UDialogVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break carries out the id of the first view
    // that is absent.
    missingId: {
      id = R.id.imvCode;
      ImageView imvCode = ViewBindings.findChildViewById(rootView, id);
      if (imvCode == null) {
        break missingId;
      }

      id = R.id.etVerify;
      // The returned view is cast to the declared type by inference; a view of another type under
      // this id throws ClassCastException here.
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.btnEnsure;
      Button btnEnsure = ViewBindings.findChildViewById(rootView, id);
      if (btnEnsure == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException.
      return new UDialogVerifyBinding((LinearLayout) rootView, imvCode, etVerify, btnEnsure);
    }
    // The missing id is turned into its resource name, of the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
