package com.ixnevex.matrixnum.ui.activity;

import com.ixnevex.community.ui.activity.PersonalActivity;

/**
 * The page of a matrix account (extra matrix_id), as the QR scanner opens it: the community's
 * account page.
 */
public class PersonalMatrixActivity extends PersonalActivity {
}
