package com.dalvavik.ezhou.utils.pictureselector;

import android.content.Context;
import android.graphics.Bitmap;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.dalvavik.ezhou.utils.ImageUtil;

import java.io.File;

/**
 * A chosen picture scaled to fit 1080 x 1080 as a JPEG in the cache; the original when it does not decode.
 */
public class PictureSelectorCompressFileEngine implements CompressFileEngine {

    public static PictureSelectorCompressFileEngine createEngine() {
        return new PictureSelectorCompressFileEngine();
    }

    @Override
    public String onStartCompress(Context context, String path) {
        Bitmap bitmap = ImageUtil.compressBySampleSize(ImageUtil.decodeFile(path), 1080, 1080);
        File out = new File(context.getCacheDir(), "compress_" + new File(path).getName() + ".jpg");
        return bitmap != null && ImageUtil.save(bitmap, out, Bitmap.CompressFormat.JPEG, true) ? out.getPath() : path;
    }
}
