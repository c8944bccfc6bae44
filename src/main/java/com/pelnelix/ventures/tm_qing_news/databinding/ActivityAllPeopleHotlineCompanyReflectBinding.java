/*
 * Binds the activity_all_people_hotline_company_reflect layout to thirty-six typed child fields:
 * EditText inputs, a CheckBox, RadioButtons and RadioGroups, a RecyclerView, and various image,
 * frame, linear and text views. inflate creates the root and passes it to bind. bind looks up each
 * child by id in field order and throws at the first one it cannot find; otherwise it passes all
 * of them to the private constructor. Instances therefore come only from bind, directly or through
 * an inflate overload, and every public field in them refers to a real view.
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

/**
 * Implements ViewBinding, so code that knows only that interface can still get the root through
 * getRoot.
 */
public final class ActivityAllPeopleHotlineCompanyReflectBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind's cast means the layout's root element must be
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Of the text-bearing views, only the three EditText fields are typed for editable input; the
   * rest are TextView.
   */
  @NonNull
  public final EditText editAddress;

  @NonNull
  public final EditText editCompanyName;

  @NonNull
  public final EditText editQuestionDesc;

  /**
   * Typed as FrameLayout. This class records no parent-child links between views, so any nesting,
   * such as where the video images sit, is known only to the layout file.
   */
  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivAddMediaFile;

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

  /**
   * Buttons and groups are bound separately, so callers can read a group's checked id or set a
   * single button directly; nothing here records which button belongs to which group.
   */
  @NonNull
  public final RadioButton rbMan;

  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbWoman;

  @NonNull
  public final RadioButton rbYes;

  /**
   * This class sets no adapter or layout manager; the caller must set both before the list shows
   * any items.
   */
  @NonNull
  public final RecyclerView recyclerViewPic;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final RadioGroup rgKeepSecret;

  /**
   * Fifteen TextView fields follow. Those ending in Hint are separate views, not the android:hint
   * text of the EditText fields.
   */
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressHint;

  @NonNull
  public final TextView tvCompanyNameHint;

  @NonNull
  public final TextView tvDescCount;

  @NonNull
  public final TextView tvGenderHint;

  @NonNull
  public final TextView tvKeepSecretHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameHint;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvPhoneNumHint;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvQuestionDescHint;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadResource;

  @NonNull
  public final TextView tvUploadVideo;

  /**
   * Takes rootView and then the thirty-six children in the same order as the fields. Many
   * parameters share a type, so swapping two TextViews would still compile; the argument order in
   * bind must match this list.
   */
  private ActivityAllPeopleHotlineCompanyReflectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull EditText editAddress, @NonNull EditText editCompanyName,
      @NonNull EditText editQuestionDesc, @NonNull FrameLayout flVideo,
      @NonNull ImageView ivAddMediaFile, @NonNull ImageView ivBack, @NonNull ImageView ivDeleteVideo,
      @NonNull ImageView ivVideoCover, @NonNull LinearLayout llAddMediaFile,
      @NonNull LinearLayout llContract, @NonNull LinearLayout llCount2,
      @NonNull LinearLayout llLocation, @NonNull LinearLayout llQuestionDesc,
      @NonNull RadioButton rbMan, @NonNull RadioButton rbNo, @NonNull RadioButton rbWoman,
      @NonNull RadioButton rbYes, @NonNull RecyclerView recyclerViewPic,
      @NonNull RadioGroup rgGender, @NonNull RadioGroup rgKeepSecret, @NonNull TextView tvAddress,
      @NonNull TextView tvAddressHint, @NonNull TextView tvCompanyNameHint,
      @NonNull TextView tvDescCount, @NonNull TextView tvGenderHint,
      @NonNull TextView tvKeepSecretHint, @NonNull TextView tvName, @NonNull TextView tvNameHint,
      @NonNull TextView tvPhoneNum, @NonNull TextView tvPhoneNumHint,
      @NonNull TextView tvProtocol, @NonNull TextView tvQuestionDescHint,
      @NonNull TextView tvUpload, @NonNull TextView tvUploadResource,
      @NonNull TextView tvUploadVideo) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.editAddress = editAddress;
    this.editCompanyName = editCompanyName;
    this.editQuestionDesc = editQuestionDesc;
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
    this.rbMan = rbMan;
    this.rbNo = rbNo;
    this.rbWoman = rbWoman;
    this.rbYes = rbYes;
    this.recyclerViewPic = recyclerViewPic;
    this.rgGender = rgGender;
    this.rgKeepSecret = rgKeepSecret;
    this.tvAddress = tvAddress;
    this.tvAddressHint = tvAddressHint;
    this.tvCompanyNameHint = tvCompanyNameHint;
    this.tvDescCount = tvDescCount;
    this.tvGenderHint = tvGenderHint;
    this.tvKeepSecretHint = tvKeepSecretHint;
    this.tvName = tvName;
    this.tvNameHint = tvNameHint;
    this.tvPhoneNum = tvPhoneNum;
    this.tvPhoneNumHint = tvPhoneNumHint;
    this.tvProtocol = tvProtocol;
    this.tvQuestionDescHint = tvQuestionDescHint;
    this.tvUpload = tvUpload;
    this.tvUploadResource = tvUploadResource;
    this.tvUploadVideo = tvUploadVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind; it is attached to a parent only if inflate
    // was called with attachToParent true.
    return rootView;
  }

  @NonNull
  public static ActivityAllPeopleHotlineCompanyReflectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPeopleHotlineCompanyReflectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself; parent is
    // still passed so the inflater can build LayoutParams suited to it.
    View root = inflater.inflate(R.layout.activity_all_people_hotline_company_reflect, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, because addView is called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The single id variable is reused for each lookup, so after a break it holds the failing id.
   * The label missingId and the String local named missingId do not clash, because Java keeps
   * labels and variables in separate namespaces.
   */
  @NonNull
  public static ActivityAllPeopleHotlineCompanyReflectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // If checkbox is absent, the very first test breaks out, and none of the other thirty-five
      // ids is looked up.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.editAddress;
      EditText editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editCompanyName;
      EditText editCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (editCompanyName == null) {
        break missingId;
      }

      id = R.id.editQuestionDesc;
      EditText editQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (editQuestionDesc == null) {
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

      // The four RadioButtons are looked up one by one, whatever group holds them; a button
      // missing from either group stops bind just as any other missing view does.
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

      // The lookup is generic: a view with this id that is not a RecyclerView passes
      // findChildViewById but fails with ClassCastException at this assignment.
      id = R.id.recyclerViewPic;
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

      id = R.id.tvCompanyNameHint;
      TextView tvCompanyNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyNameHint == null) {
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.tvPhoneNumHint;
      TextView tvPhoneNumHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumHint == null) {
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

      id = R.id.tvUploadVideo;
      TextView tvUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadVideo == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout, and the arguments must follow the
      // constructor's parameter order exactly, since several neighbours share a type.
      return new ActivityAllPeopleHotlineCompanyReflectBinding((ConstraintLayout) rootView, checkbox,
          editAddress, editCompanyName, editQuestionDesc, flVideo, ivAddMediaFile, ivBack,
          ivDeleteVideo, ivVideoCover, llAddMediaFile, llContract, llCount2, llLocation,
          llQuestionDesc, rbMan, rbNo, rbWoman, rbYes, recyclerViewPic, rgGender, rgKeepSecret,
          tvAddress, tvAddressHint, tvCompanyNameHint, tvDescCount, tvGenderHint, tvKeepSecretHint,
          tvName, tvNameHint, tvPhoneNum, tvPhoneNumHint, tvProtocol, tvQuestionDescHint, tvUpload,
          tvUploadResource, tvUploadVideo);
    }
    // getResourceName turns the id left from the failed lookup into its full package:type/entry
    // name; throwing instead of returning null keeps the method's @NonNull contract.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
