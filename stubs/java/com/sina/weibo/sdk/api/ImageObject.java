// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the app calls.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
}
