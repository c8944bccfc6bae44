// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Share a message to a chat (session) or to the moments (timeline). */
public class SendMessageToWX {
    public static final int TYPE = 2;

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
