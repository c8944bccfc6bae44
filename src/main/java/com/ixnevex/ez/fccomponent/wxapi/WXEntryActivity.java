package com.ixnevex.ez.fccomponent.wxapi;

/**
 * App微信回调页
 */
public class WXEntryActivity extends com.dalvavik.ezhou.ui.WXEntryActivity {


}
