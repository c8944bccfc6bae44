/*
 * Gives typed access to the activity_scan_qrcode layout, whose RelativeLayout root holds two
 * ImageViews, an included title bar and a ZXingView. The inflate overloads inflate without
 * attaching, add the root to the parent if asked, and call bind. bind checks chooseFile, the title
 * bar, openLight and zxingview in that order, and the first null becomes a NullPointerException. A
 * layout missing both openLight and zxingview therefore reports only openLight.
 */
package com.dalvavik.ezhou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dalvavik.ezhou.R;

/**
 * The root here is a RelativeLayout, so getRoot and the cast in bind use that type.
 */
public final class ActivityScanQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chooseFile;

  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView openLight;

  @NonNull
  public final ZXingView zxingview;

  private ActivityScanQrcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chooseFile, @NonNull TitleBarBinding includeTitleBar,
      @NonNull ImageView openLight, @NonNull ZXingView zxingview) {
    this.rootView = rootView;
    this.chooseFile = chooseFile;
    this.includeTitleBar = includeTitleBar;
    this.openLight = openLight;
    this.zxingview = zxingview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrcodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.chooseFile;
      ImageView chooseFile = ViewBindings.findChildViewById(rootView, id);
      if (chooseFile == null) {
        break missingId;
      }

      id = R.id.include_title_bar;
      View includeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Runs only once the include view is known to exist; its result replaces the raw view in the
      // constructor call.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.openLight;
      ImageView openLight = ViewBindings.findChildViewById(rootView, id);
      if (openLight == null) {
        break missingId;
      }

      id = R.id.zxingview;
      ZXingView zxingview = ViewBindings.findChildViewById(rootView, id);
      if (zxingview == null) {
        break missingId;
      }

      // rootView is cast only after all lookups, so a wrong root type shows up as
      // ClassCastException, not as a missing view.
      return new ActivityScanQrcodeBinding((RelativeLayout) rootView, chooseFile,
          binding_includeTitleBar, openLight, zxingview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
