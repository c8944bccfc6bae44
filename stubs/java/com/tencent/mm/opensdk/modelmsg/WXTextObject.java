// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
