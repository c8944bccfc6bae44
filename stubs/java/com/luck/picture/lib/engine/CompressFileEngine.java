// Stand-in for PictureSelector (io.github.lucksiege:pictureselector, not served): the members the shell calls.
package com.luck.picture.lib.engine;

import android.content.Context;

/** Makes the compressed copy of a chosen picture; returns its path. */
public interface CompressFileEngine {
    String onStartCompress(Context context, String path);
}
