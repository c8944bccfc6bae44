// Stand-in for PictureSelector (io.github.lucksiege:pictureselector, not served): the members the shell calls.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** Shows a picture of the gallery. */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
