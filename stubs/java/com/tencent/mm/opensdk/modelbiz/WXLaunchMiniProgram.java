// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Open a mini program. */
public class WXLaunchMiniProgram {
    public static final int TYPE = 3;

    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    /** WeChat's answer when the mini program returns to the app; extMsg is what the mini program handed back. */
    public static class Resp extends BaseResp {
        public String extMsg;
    }
}
