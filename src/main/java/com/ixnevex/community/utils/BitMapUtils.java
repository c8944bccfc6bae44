/*
 * Shrinks bitmaps in two stages: a decode with an integer sample size to cap the pixel dimensions,
 * then repeated JPEG re-encoding until the bytes fit under about 100 KB. getimage starts from a
 * file path and compressScale from an in-memory bitmap; both end in compressImage, which returns
 * the bitmap decoded from the final JPEG bytes.
 */
package com.ixnevex.community.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitMapUtils {
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 只读取图片尺寸
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        // outWidth and outHeight come from the bounds-only decode above; the sample size is the
        // longer side divided by its limit, truncated, e.g. 1920x1080 gives (int)(1920/480) = 4
        // and 1080x2400 gives (int)(2400/800) = 3.
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 高和宽的上限
        float hh = 800f;
        float ww = 480f;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // A square image (w == h) is scaled by its width.
        if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置压缩比例
        // 重新读入图片，注意此次要把options.inJustDecodeBounds 设为false!
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // 压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    public static Bitmap compressScale(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Because of integer division, the 80-quality pass runs only once the full-quality JPEG
        // reaches 1025 KB.
        if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();//重置baos即清空baos
            options = 80;
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里按80%质量压缩，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //只读取图片尺寸
        newOpts.inJustDecodeBounds = true;
        bm = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // Both limits are 512, so the longer side decides the sample size, e.g. a 2048x1024 input
        // gives be = (int)(2048/512) = 4.
        float hh = 512f;//这里设置高度为512f
        float ww = 512f;//这里设置宽度为512f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        Log.i("", w + "" + "---------------" + "" + h + "");
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置压缩比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bm = BitmapFactory.decodeStream(isBm, null, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressImage(bm);
    }

    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality goes 100, then 90, 80 and so on down to 0; the loop stops once the size is at
        // most 100 KB in whole KB (under 101*1024 bytes) or after the quality 0 pass, whose bytes
        // are kept even if still larger.
        int options = 90;
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }
}
