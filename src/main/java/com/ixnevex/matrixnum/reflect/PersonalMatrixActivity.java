package com.ixnevex.matrixnum.ui.activity;

import com.ixnevex.community.ui.activity.PersonalActivity;

/**
 * The media account page under the media module's name (the QR scanner opens it by class name
 * with matrix_id): the community profile.
 *
 * Kept in matrixnum/reflect, the one folder of this module in the build; its package is the
 * name the callers use.
 */
public class PersonalMatrixActivity extends PersonalActivity {
}
