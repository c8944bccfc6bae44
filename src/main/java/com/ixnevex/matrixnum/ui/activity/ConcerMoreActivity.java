package com.ixnevex.matrixnum.ui.activity;

/**
 * More matrix accounts to follow, from the media home's "all recommendations" (view_type 0): the
 * recommended accounts.
 */
public class ConcerMoreActivity extends MediaChannelManagerActivity {
}
