// Stand-in for PictureSelector (io.github.lucksiege:pictureselector, not served): the members the shell calls.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static final int TYPE_ALL = 0, TYPE_IMAGE = 1, TYPE_VIDEO = 2;
    public static int ofImage() { return TYPE_IMAGE; }
}
