package com.ixnevex.ez.fccomponent.wxapi;

import com.ixnevex.android.easysocial.wechat.WXBaseEntryActivity;

/**
 * App微信回调页
 */
public class WXEntryActivity extends WXBaseEntryActivity {


}
