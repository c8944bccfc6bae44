/*
 * Binds the hotline reflect form's layout, a ConstraintLayout root with 38 required child views,
 * to typed public fields. Both inflate overloads create the tree from the same layout resource and
 * pass it to bind, which also accepts a tree inflated elsewhere. bind looks up each child in a
 * fixed sequence and calls the private constructor only after every lookup returns a view, so a
 * returned object never holds a null field. The first lookup that finds nothing ends the sequence
 * and raises an exception naming that id.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ActivityAllPeopleHotlineReflectBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the view it receives, so the top of the tree
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText editAddress;

  /**
   * Typed as TextView even though the name begins with edit, so callers see only TextView methods
   * here unless they cast.
   */
  @NonNull
  public final TextView editName;

  /**
   * Like editName, this is held as TextView rather than EditText.
   */
  @NonNull
  public final TextView editPhoneNum;

  @NonNull
  public final EditText editQuestionDesc;

  @NonNull
  public final EditText editReflectTitle;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivAddMediaFile;

  /**
   * Uses the same id name as the back view in the hotline list binding; each binding searches only
   * the tree it is given, so the two never collide.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeleteVideo;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final LinearLayout llAddMediaFile;

  @NonNull
  public final LinearLayout llContract;

  @NonNull
  public final LinearLayout llCount2;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llQuestionDesc;

  @NonNull
  public final LinearLayout llReflectTitle;

  @NonNull
  public final RadioButton rbMan;

  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbWoman;

  @NonNull
  public final RadioButton rbYes;

  @NonNull
  public final RecyclerView recyclerViewPic;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final RadioGroup rgKeepSecret;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressHint;

  @NonNull
  public final TextView tvDescCount;

  @NonNull
  public final TextView tvGenderHint;

  @NonNull
  public final TextView tvKeepSecretHint;

  @NonNull
  public final TextView tvNameHint;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvQuestionDescHint;

  @NonNull
  public final TextView tvTitleCount;

  @NonNull
  public final TextView tvTitleHint;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadResource;

  @NonNull
  public final TextView tvUploadVideo;

  /**
   * Each parameter is stored in the field of the same name. Argument order must match the call at
   * the end of bind, and because many parameters share a type, swapping two TextViews would still
   * compile but bind the wrong views.
   */
  private ActivityAllPeopleHotlineReflectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull EditText editAddress, @NonNull TextView editName,
      @NonNull TextView editPhoneNum, @NonNull EditText editQuestionDesc,
      @NonNull EditText editReflectTitle, @NonNull FrameLayout flVideo,
      @NonNull ImageView ivAddMediaFile, @NonNull ImageView ivBack, @NonNull ImageView ivDeleteVideo,
      @NonNull ImageView ivVideoCover, @NonNull LinearLayout llAddMediaFile,
      @NonNull LinearLayout llContract, @NonNull LinearLayout llCount2,
      @NonNull LinearLayout llLocation, @NonNull LinearLayout llQuestionDesc,
      @NonNull LinearLayout llReflectTitle, @NonNull RadioButton rbMan, @NonNull RadioButton rbNo,
      @NonNull RadioButton rbWoman, @NonNull RadioButton rbYes,
      @NonNull RecyclerView recyclerViewPic, @NonNull RadioGroup rgGender,
      @NonNull RadioGroup rgKeepSecret, @NonNull TextView tvAddress, @NonNull TextView tvAddressHint,
      @NonNull TextView tvDescCount, @NonNull TextView tvGenderHint,
      @NonNull TextView tvKeepSecretHint, @NonNull TextView tvNameHint,
      @NonNull TextView tvPhoneNum, @NonNull TextView tvProtocol,
      @NonNull TextView tvQuestionDescHint, @NonNull TextView tvTitleCount,
      @NonNull TextView tvTitleHint, @NonNull TextView tvUpload,
      @NonNull TextView tvUploadResource, @NonNull TextView tvUploadVideo) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.editAddress = editAddress;
    this.editName = editName;
    this.editPhoneNum = editPhoneNum;
    this.editQuestionDesc = editQuestionDesc;
    this.editReflectTitle = editReflectTitle;
    this.flVideo = flVideo;
    this.ivAddMediaFile = ivAddMediaFile;
    this.ivBack = ivBack;
    this.ivDeleteVideo = ivDeleteVideo;
    this.ivVideoCover = ivVideoCover;
    this.llAddMediaFile = llAddMediaFile;
    this.llContract = llContract;
    this.llCount2 = llCount2;
    this.llLocation = llLocation;
    this.llQuestionDesc = llQuestionDesc;
    this.llReflectTitle = llReflectTitle;
    this.rbMan = rbMan;
    this.rbNo = rbNo;
    this.rbWoman = rbWoman;
    this.rbYes = rbYes;
    this.recyclerViewPic = recyclerViewPic;
    this.rgGender = rgGender;
    this.rgKeepSecret = rgKeepSecret;
    this.tvAddress = tvAddress;
    this.tvAddressHint = tvAddressHint;
    this.tvDescCount = tvDescCount;
    this.tvGenderHint = tvGenderHint;
    this.tvKeepSecretHint = tvKeepSecretHint;
    this.tvNameHint = tvNameHint;
    this.tvPhoneNum = tvPhoneNum;
    this.tvProtocol = tvProtocol;
    this.tvQuestionDescHint = tvQuestionDescHint;
    this.tvTitleCount = tvTitleCount;
    this.tvTitleHint = tvTitleHint;
    this.tvUpload = tvUpload;
    this.tvUploadResource = tvUploadResource;
    this.tvUploadVideo = tvUploadVideo;
  }

  /**
   * Narrows the View return of ViewBinding to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllPeopleHotlineReflectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and the caller must
    // place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPeopleHotlineReflectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the inflated root, not parent, so bind works on the form's
    // own tree; parent is used only to build its layout params.
    View root = inflater.inflate(R.layout.activity_all_people_hotline_reflect, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before any view
      // is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched among the descendants of rootView; rootView itself is not matched against
   * these ids and is only cast at the end.
   */
  @NonNull
  public static ActivityAllPeopleHotlineReflectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // The labeled block lets any failed check jump to the shared error code after it, while a full
    // pass returns from inside, so the throw runs only on failure.
    missingId: {
      // Lookups follow alphabetical field order, not layout order, so when several views are
      // absent only the first in that order is reported; for example, with both checkbox and
      // tvUpload absent, the message names checkbox.
      id = R.id.checkbox;
      // The result type comes from this assignment, so a view with this id but another class fails
      // with ClassCastException here, not with the NullPointerException below.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.editAddress;
      EditText editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editName;
      // Only TextView is required of the view found, matching the field's declared type.
      TextView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editPhoneNum;
      // As with editName, an EditText in the layout would pass this check, since EditText is a
      // TextView.
      TextView editPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNum == null) {
        break missingId;
      }

      id = R.id.editQuestionDesc;
      EditText editQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (editQuestionDesc == null) {
        break missingId;
      }

      id = R.id.editReflectTitle;
      EditText editReflectTitle = ViewBindings.findChildViewById(rootView, id);
      if (editReflectTitle == null) {
        break missingId;
      }

      id = R.id.flVideo;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ivAddMediaFile;
      ImageView ivAddMediaFile = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMediaFile == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDeleteVideo;
      ImageView ivDeleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteVideo == null) {
        break missingId;
      }

      id = R.id.ivVideoCover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.llAddMediaFile;
      LinearLayout llAddMediaFile = ViewBindings.findChildViewById(rootView, id);
      if (llAddMediaFile == null) {
        break missingId;
      }

      id = R.id.llContract;
      LinearLayout llContract = ViewBindings.findChildViewById(rootView, id);
      if (llContract == null) {
        break missingId;
      }

      id = R.id.llCount2;
      LinearLayout llCount2 = ViewBindings.findChildViewById(rootView, id);
      if (llCount2 == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.llQuestionDesc;
      LinearLayout llQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionDesc == null) {
        break missingId;
      }

      id = R.id.llReflectTitle;
      LinearLayout llReflectTitle = ViewBindings.findChildViewById(rootView, id);
      if (llReflectTitle == null) {
        break missingId;
      }

      id = R.id.rbMan;
      RadioButton rbMan = ViewBindings.findChildViewById(rootView, id);
      if (rbMan == null) {
        break missingId;
      }

      id = R.id.rbNo;
      RadioButton rbNo = ViewBindings.findChildViewById(rootView, id);
      if (rbNo == null) {
        break missingId;
      }

      id = R.id.rbWoman;
      RadioButton rbWoman = ViewBindings.findChildViewById(rootView, id);
      if (rbWoman == null) {
        break missingId;
      }

      id = R.id.rbYes;
      RadioButton rbYes = ViewBindings.findChildViewById(rootView, id);
      if (rbYes == null) {
        break missingId;
      }

      id = R.id.recyclerViewPic;
      // RecyclerView here is the AndroidX class, so the view with this id must be that class or a
      // subclass to pass the assignment.
      RecyclerView recyclerViewPic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPic == null) {
        break missingId;
      }

      id = R.id.rgGender;
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.rgKeepSecret;
      RadioGroup rgKeepSecret = ViewBindings.findChildViewById(rootView, id);
      if (rgKeepSecret == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressHint;
      TextView tvAddressHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressHint == null) {
        break missingId;
      }

      id = R.id.tvDescCount;
      TextView tvDescCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDescCount == null) {
        break missingId;
      }

      id = R.id.tvGenderHint;
      TextView tvGenderHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderHint == null) {
        break missingId;
      }

      id = R.id.tvKeepSecretHint;
      TextView tvKeepSecretHint = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepSecretHint == null) {
        break missingId;
      }

      id = R.id.tvNameHint;
      TextView tvNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHint == null) {
        break missingId;
      }

      id = R.id.tvPhoneNum;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tvProtocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tvQuestionDescHint;
      TextView tvQuestionDescHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionDescHint == null) {
        break missingId;
      }

      id = R.id.tvTitleCount;
      TextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCount == null) {
        break missingId;
      }

      id = R.id.tvTitleHint;
      TextView tvTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHint == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tvUploadResource;
      TextView tvUploadResource = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadResource == null) {
        break missingId;
      }

      // The last of the 38 checks; passing it means every required child exists.
      id = R.id.tvUploadVideo;
      TextView tvUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadVideo == null) {
        break missingId;
      }

      // The cast is the final check: it throws ClassCastException if rootView is not a
      // ConstraintLayout, even though all children were found.
      return new ActivityAllPeopleHotlineReflectBinding((ConstraintLayout) rootView, checkbox,
          editAddress, editName, editPhoneNum, editQuestionDesc, editReflectTitle, flVideo,
          ivAddMediaFile, ivBack, ivDeleteVideo, ivVideoCover, llAddMediaFile, llContract, llCount2,
          llLocation, llQuestionDesc, llReflectTitle, rbMan, rbNo, rbWoman, rbYes, recyclerViewPic,
          rgGender, rgKeepSecret, tvAddress, tvAddressHint, tvDescCount, tvGenderHint,
          tvKeepSecretHint, tvNameHint, tvPhoneNum, tvProtocol, tvQuestionDescHint, tvTitleCount,
          tvTitleHint, tvUpload, tvUploadResource, tvUploadVideo);
    }
    // Each step sets id before searching, so id holds the one that failed; getResourceName turns
    // it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the missing id's resource name, so the failure can be
    // traced to a single view in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
