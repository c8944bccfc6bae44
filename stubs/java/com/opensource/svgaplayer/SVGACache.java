// Stand-in for SVGAPlayer-Android (not served by Maven Central): the members the live room calls. It fetches the
// animation file but draws nothing of it: the view shows while the animation "plays" and reports its end.
package com.opensource.svgaplayer;

import android.content.Context;
import java.io.File;

public class SVGACache {
    public enum Type { DEFAULT, FILE }

    static File sDir;

    public static void onCreate(Context context, Type type) {
        sDir = new File(context.getCacheDir(), "svga");
        sDir.mkdirs();
    }
}
