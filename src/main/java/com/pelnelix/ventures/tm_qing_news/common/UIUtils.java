/*
 * Static UI helpers for the news screens. They turn timestamps into relative Chinese text or live
 * countdowns, shorten large counts, convert dp to px, blend colors and build random request IDs.
 * Two helpers fire API requests on the io scheduler, handle the result on the main thread and
 * return the Disposable to the caller. saveBitMape downloads an image, writes it as a JPEG under
 * the app's external files dir and then publishes it to the system gallery, reporting through a
 * callback. Only getRemainingTime uses the shared static dateFormat; every other parser builds its
 * own.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.callback.BitMapCallback;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class UIUtils {

    /**
     * Expects "yyyy-MM-dd HH:mm:ss". Input that does not parse is returned unchanged. When
     * long2Times gives null (a year or more ago), only the date part before the first space is
     * kept, e.g. "2020-01-01 08:00:00" gives "2020-01-01".
     */
    public static String toFrendlyDate(String times) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

        String result = null;

        Date date = null;
        try {
            date = format.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return times;
        }

        long l = date.getTime();

        result = long2Times(l);

        if (!TextUtils.isEmpty(result)) {
            return result;
        } else {
            String[] split = times.split(" ");
            return split[0];
        }
    }

    /**
     * Tiers by age: under one minute, which includes any future time because the difference is
     * negative, gives "刚刚". Under 60 minutes gives minutes, and under a day gives whole hours,
     * e.g. 150 minutes gives "2小时前". Under 365 days gives days, and anything older returns null.
     */
    public static String long2Times(long times) {
        long l = System.currentTimeMillis() - times;

        int min = (int) (l / (1000 * 60));

        String result = null;

        if (l < 60 * 1000)
            return "刚刚";
        else if (min < 60) {
            result = min + "分钟前";
        } else if (min < 24 * 60) {
            result = min / 60 + "小时前";
        } else if (min < 24 * 60 * 365) {
            return min / (24 * 60) + "天前";
        }
        return result;
    }

    /**
     * Shared by getRemainingTime only.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

    /**
     * catalogType 1 selects the information counter and any other value the theme counter. The
     * result is observed on the main thread so the toast can show. showMsg is toasted only when
     * non-empty, and failures are only printed. The returned Disposable lets the caller cancel the
     * request.
     */
    public static Disposable incNum(Context context, int infoId, String tubeId, int catalogType, int comeIn) {
        Observable<BaseResult<List<Object>>> observable;
        if (catalogType == 1)
            observable = Api.getInstance().service.incInformationNum(ServerConfig.getUserId(context), infoId, tubeId);
        else
            observable = Api.getInstance().service.incThemeInInformationNum(ServerConfig.getUserId(context), infoId, tubeId);

        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<Object>>>() {
                    @Override
                    public void accept(BaseResult<List<Object>> listBaseResult) throws Exception {
                        if (!TextUtils.isEmpty(listBaseResult.showMsg)) {
                            ToastUtils.showToast(context, listBaseResult.showMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Same threading as incNum; the response is only logged and errors only printed.
     */
    public static Disposable addPoint(Context context, int infoID, String component, int pageType) {
        return Api.getInstance().service.addPoint(ServerConfig.getUserId(context), infoID, component, pageType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<Object>>() {
                    @Override
                    public void accept(BaseResult<Object> baseResult) throws Exception {
                        LogUtils.d("积分", "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Comparisons are strict, so a delay of exactly one hour falls through to minutes: 3600000 /
     * 60000 gives "60分钟前". A future date gives a negative delay and so "刚刚", while a negative
     * input returns null.
     */
    public static String getTimeFormatText(long date) {
        if (date < 0) {
            return null;
        }

        long count;

        long delay = System.currentTimeMillis() - date;

        if(delay>ONE_YEAR){
            count = delay / ONE_YEAR;
            return (count + "年前");
        }else if(delay>ONE_MONTH){
            count = delay / ONE_MONTH;
            return (count + "个月前");
        }else if(delay>ONE_DAY){
            count = delay / ONE_DAY;
            return (count + "天前");
        }else if(delay>ONE_HOUR){
            count = delay / ONE_HOUR;
            return (count + "小时前");
        }else if(delay>ONE_MINUTE){
            count = delay / ONE_MINUTE;
            return (count + "分钟前");
        }else{
            return "刚刚";
        }
    }

    /**
     * ONE_MONTH is 31 days and ONE_YEAR is 12 such months, or 372 days. So 365 days ago gives 365
     * / 31 = 11 and reads "11个月前".
     */
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_MONTH = 2678400000L;
    private static final long ONE_YEAR = 32140800000L;

    /**
     * Length is nextInt(10) + 8, so 8 to 17 characters, each drawn from the 62 letters and digits.
     */
    public static String getRequestId() {
        Random random = new Random();
        int length = random.nextInt(10) + 8;
        final String baseString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            buffer.append(baseString.charAt(random.nextInt(baseString.length())));
        }
        return buffer.toString();
    }

    //获取当前设备的宽，单位是px
    public static int getWindowWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Metrics of the default display, filled into the fresh DisplayMetrics.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values, e.g. 10dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Maps now against the live window to a string resource: before start gives the "after"
     * resource, strictly inside gives "now", and after end gives "before". Now exactly at start or
     * end, or a parse failure, returns null.
     */
    public static String getLiveState(Context context, String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        String result = null;
        try {
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            Date currentDate = new Date(System.currentTimeMillis());
            if (currentDate.before(startDate)) {
                result = context.getResources().getString(R.string.tm_qing_news_live_state_after);
            } else if (currentDate.after(startDate) && currentDate.before(endDate)) {
                result = context.getResources().getString(R.string.tm_qing_news_live_state_now);
            } else if (currentDate.after(endDate)) {
                result = context.getResources().getString(R.string.tm_qing_news_live_state_before);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Formats the time left until the given moment as HH:mm:ss, e.g. 3725 seconds gives h=1, m=2,
     * se=5, so "01:02:05". Hours are not wrapped at 24. A past moment, under one second left, or a
     * parse failure keeps "00:00:00". The result is inserted into the countdown format resource.
     */
    public static String getRemainingTime(String time, Context context) {
        String hour;
        String minute;
        String second = "00:00:00";

        try {
            Date startDate = dateFormat.parse(time);
            long currentMills = startDate.getTime() - System.currentTimeMillis();
            if (currentMills >= 1000) {
                long s = currentMills / 1000;

                int h = (int) (s / 3600);
                // Minutes and seconds come from subtracting the larger units, not from modulo; the
                // result is the same for non-negative s.
                int m = (int) ((s - h * 3600) / 60);
                int se = (int) (s - h * 3600 - m * 60);

                if (h < 10) {
                    hour = "0" + h + ":";
                } else {
                    hour = h + ":";
                }

                if (m < 10) {
                    minute = hour + "0" + m + ":";
                } else {
                    minute = hour + m + ":";
                }

                if (se < 10) {
                    second = minute + "0" + se;
                } else {
                    second = minute + se;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return String.format(context.getResources().getString(R.string.tm_qing_news_live2_count_down), second);
    }

    public static String getScanNumber(int num, String tag) {
        String result = "";
        // Counts above 9999 are shown in units of ten thousand with one decimal, e.g. 12345 with
        // tag "scan" gives "1.2万在看".
        if (num > 9999) {
            float i = (float) num / 10000;
            if ("scan".equals(tag)) {
                result = String.format("%.1f", i) + "万在看";
            } else {
                result = String.format("%.1f", i) + "评";
            }
        } else {
            if ("scan".equals(tag)) {
                result = num + "在看";
            } else {
                result = num + "评";
            }
        }

        return result;

    }

    /**
     * Relative text in both directions within a day: 90 minutes ago gives "1小时前" and 30 minutes
     * ahead gives "30分钟后". Math.abs keeps min positive for future times. More than 24 hours either
     * way keeps the original string, and a parse failure returns "".
     */
    public static String getLiveStartTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        String result = time;
        Date date = null;
        try {
            date = format.parse(time);
            long timeMs = date.getTime();
            long currentMs = System.currentTimeMillis() - timeMs;
            int min = (int) (Math.abs(currentMs) / (1000 * 60));
            if (currentMs > 0) {
                int hour = min / 60;
                if (hour > 0 && hour <= 24) {
                    result = hour + "小时前";
                } else if (hour == 0) {
                    result = min + "分钟前";
                }
            } else {
                int hour = min / 60;
                if (hour > 0 && hour <= 24) {
                    result = hour + "小时后";
                } else if (hour == 0) {
                    result = min + "分钟后";
                }
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 15000 gives "1.5万"; 9999 and below are returned as plain digits.
     */
    public static String getPointNumber(int point) {
        if (point > 9999) {
            float num = (float) point / 10000;
            return String.format("%.1f", num) + "万";
        } else {
            return String.valueOf(point);
        }
    }

    /**
     * 获取颜色渐变
     *
     * @param fraction   百分比
     * @param startValue 起始颜色值
     * @param endValue   结束颜色值
     * @return 颜色渐变后的值
     */
    public static int getCurrentColor(float fraction, int startValue, int endValue) {
        int startA = Color.alpha(startValue);
        int startR = Color.red(startValue);
        int startG = Color.green(startValue);
        int startB = Color.blue(startValue);
        int endA = Color.alpha(endValue);
        int endR = Color.red(endValue);
        int endG = Color.green(endValue);
        int endB = Color.blue(endValue);


        // Each channel moves linearly and is truncated, e.g. alpha from 0 to 255 at fraction 0.5
        // gives 127. Fraction 0 returns the start color and 1 the end color.
        return Color.argb((int) (startA + fraction * (endA - startA)),
                (int) (startR + (endR - startR) * fraction),
                (int) (startG + (endG - startG) * fraction),
                (int) (startB + (endB - startB) * fraction));
    }

    /**
     * 下载图片到本地
     *
     * @param fileUrl
     */
    @SuppressLint("CheckResult")
    public static void saveBitMape(Context context, String fileUrl, BitMapCallback bitMapCallback) {
        // Downloads on an io thread and writes on a new thread, so bitMapCallback is never called
        // on the main thread. The JPEG is first written under the app's external files dir, in
        // "ixnevex", named by the current millis.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            URL url = new URL(fileUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            Bitmap bm;
            try {
                conn.connect();
                InputStream is = conn.getInputStream();
                try {
                    bm = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } finally {
                conn.disconnect();
            }
            emitter.onNext(bm);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(bitmap -> {
            // getFilePath reads getExternalFilesDir(null), the app-specific external directory.
            File dir = new File(getFilePath(context), "ixnevex");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File fileImage = new File(dir, System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream fos = new FileOutputStream(fileImage);
                //通过io流的方式来压缩保存图片
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                // Quality 100 keeps the JPEG at the highest compression quality; the bitmap is
                // recycled right after because only the file is used from here on.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.close();
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                //把文件插入到系统图库
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileImage.getName());
                    values.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(fileImage));
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // An insert that yields no uri reports false.
                    if (uri == null) {
                        bitMapCallback.onSaveBitmapState(false);
                        return;
                    }
                    OutputStream outputStream = null;
                    FileInputStream fileInputStream = null;
                    try {
                        outputStream = contentResolver.openOutputStream(uri);
                        fileInputStream = new FileInputStream(fileImage);
                        // android.os.FileUtils.copy exists only from API 29, which this branch
                        // already requires.
                        FileUtils.copy(fileInputStream, outputStream);
                    } finally {
                        // Nested finally blocks close the output stream even if closing the input
                        // stream throws.
                        try {
                            if (fileInputStream != null) {
                                fileInputStream.close();
                            }
                        } finally {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        }
                    }

                    bitMapCallback.onSaveBitmapState(true);
                } else {
                    MediaScannerConnection.scanFile(context.getApplicationContext(),
                            new String[]{fileImage.getAbsolutePath()},
                            new String[]{"image/jpeg"}, (path, uri) -> bitMapCallback.onSaveBitmapState(true));
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitMapCallback.onSaveBitmapState(false);
            }
        }, throwable -> {
            // Download, connection or decode errors reach this handler and report false.
            throwable.printStackTrace();
            bitMapCallback.onSaveBitmapState(false);
        });
    }

    //获取指定文件的路径
    private static String getFilePath(Context context) {
        //获取当前对应app 内置的一个指定文件的路径
        return context.getExternalFilesDir(null).getPath();
    }

    private static String getMimeType(File file) {
        String suffix = getSuffix(file);
        if (suffix == null) {
            return "file/*";
        }
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(suffix);
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        return "file/*";
    }

    private static String getSuffix(File file) {
        // Gives null for a missing file, a directory, or a name ending in a dot.
        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        }
        String fileName = file.getName();
        if (TextUtils.equals(fileName, "") || fileName.endsWith(".")) {
            return null;
        }
        int index = fileName.lastIndexOf(".");
        if (index != -1) {
            // Locale.US keeps lowercasing independent of the device locale, so "A.JPG" gives
            // "jpg".
            return fileName.substring(index + 1).toLowerCase(Locale.US);
        }
        return null;
    }

    /**
     * An empty time means now, and a non-empty one is parsed with the Date(String) constructor. A
     * parse failure returns false. Today's bounds are 00:00:00 and 23:59:59, and both comparisons
     * are strict, so a moment exactly on either bound is not counted.
     */
    public static boolean isToDay(String time){
        try {

            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = null;
            if (!TextUtils.isEmpty(time)){
                date = new Date(time);
            }else{
                date = new Date();
            }
            String str = sf.format(new Date());
            Date start = sf1.parse(str + " 00:00:00");
            Date end = sf1.parse(str + " 23:59:59");

            return date.after(start) && date.before(end);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据视频地址得到MediaStore视频地址
     *
     * @param context
     * @param path
     * @return
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = null;
        if (context == null || path == null) {
            return null;
        }
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null,
                MediaStore.Video.Media.DISPLAY_NAME + "= ?", new String[]{path.substring(path.lastIndexOf("/") + 1)}, null);
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            mediaUri = ContentUris.withAppendedId(uri, id);
        }
        cursor.close();
        return mediaUri;
    }

    /**
     * Below 10000 the count is plain. From 10000 to 99999 it gets one decimal, e.g. 12345 gives
     * "1.2w". From 100000 it uses integer division, e.g. 123456 gives "12w".
     */
    public static String int2String(int playCount) {
        String str="";
        if(playCount<10000){
            str =String.valueOf(playCount);
        }else if(playCount>=100000){
            str = (playCount / 10000 )+"w";
        }else{
            float num = (float) playCount / 10000;
            str = String.format("%.1f", num) + "w";
        }
        return str;
    }

    /**
     * Width to height of a live plate's ratio text: "16:9" gives 16/9 ≈ 1.78 and a plain "1.5"
     * gives 1.5. An empty value, a colon with one part, or one that does not parse gives 1.77.
     */
    public static float getLiveWidthHeight(String widthHeight) {
        float ratio = 1.77f;
        if (TextUtils.isEmpty(widthHeight)) {
            return ratio;
        }
        try {
            if (widthHeight.contains(":")) {
                String[] split = widthHeight.split(":");
                // "16:" splits to a single part and keeps the 1.77 default.
                if (split.length > 1) {
                    ratio = Float.parseFloat(split[0]) / Float.parseFloat(split[1]);
                }
            } else {
                ratio = Float.parseFloat(widthHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ratio;
    }

}
