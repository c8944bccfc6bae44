// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the app calls.
package com.sina.weibo.sdk.api;

/** One share: a web page, an image or several images. */
public class WeiboMultiMessage {
    public WebpageObject mediaObject;
    public ImageObject imageObject;
    public MultiImageObject multiImageObject;
}
