/*
 * Empty subclass of JPush's JCommonService, adding no behaviour.
 */
package com.ixnevex.ez.fccomponent;

import cn.jpush.android.service.JCommonService;

public class FcJpushServer extends JCommonService {
}
