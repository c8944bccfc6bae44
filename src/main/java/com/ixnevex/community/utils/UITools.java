/*
 * Static helpers shared by the community screens. The title-bar methods first call
 * translucentStatusBar so the window draws under a transparent status bar. They then offset the
 * bar by getStatusBarHeight and color it from the SDK Config: its bitmap, the theme color, or the
 * second-level header color. Other helpers cover dp conversion, a login gate over UserManager, a
 * reused toast, video thumbnails, the newest file under a directory, JPEG saving, text formatting
 * and validation, keyboard hiding, color interpolation and image URL resolution. The one shared
 * state is a single cached Toast.
 */
package com.ixnevex.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.ixnevex.community.R;
import com.ixnevex.community.bean.VideoInfo;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UITools {

    /**
     * Created on the first toastShowLong call and then reused, so a new message replaces the text
     * of the existing toast instead of queueing another one.
     */
    private static Toast strLongtoast;
    
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 48dp at density 2.75 is 132.0 +
        // 0.5, giving 132, and 1dp at density 1.5 is 1.5 + 0.5, giving 2.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void initTitleBar(Activity activity, View titleBar) {
        translucentStatusBar(activity, true);
        // Top padding equal to the status bar height keeps the bar's children below the status bar
        // while its background extends behind it.
        titleBar.setPadding(0, (int) getStatusBarHeight(activity), 0, 0);
        int titleBarType = com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getTitleBarType();

        // Title bar type 1 selects the Config bitmap as background; any other value uses the theme
        // color from ServerConfig.
        if (titleBarType == 1) {
            // 使用图片
            Bitmap bitmap = com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getTitleBarBgBitmap();
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
            titleBar.setBackground(drawable);
        } else {
            titleBar.setBackgroundColor(ServerConfig.getThemeColor(activity));
        }
    }

    public static void initTitleBar(Activity activity, View titleBar, int backgroundColor) {
        translucentStatusBar(activity, true);
        titleBar.setPadding(0, (int) getStatusBarHeight(activity), 0, 0);
        titleBar.setBackgroundColor(backgroundColor);
    }

    public static void initSecondTitleBar(Activity activity, View titleBar) {
        // When Config's second-config flag is set, second-level bars are set up exactly like the
        // main title bar.
        if (com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getSecondConfig()) {
            initTitleBar(activity, titleBar);
            return;
        }
        translucentStatusBar(activity, true);
        float statusBarHeight = getStatusBarHeight(activity);
        int height = (int) statusBarHeight;
        // Here the bar is resized instead of padded: status bar height plus 48dp, so at density 3
        // a 72px status bar gives 72 + 144 = 216px. The view must already have layout params.
        height += dip2px(activity.getApplicationContext(), 48);
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = height;
        titleBar.setLayoutParams(params);
        String secondHeadBg = com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getSecondHeadBg();
        titleBar.setBackgroundColor(Color.parseColor(secondHeadBg));
    }

    /**
     * 设置状态栏透明状态
     *
     * @param show     ture : 设置在上层 false : 浮在activity之上
     */
    public static void translucentStatusBar(Activity activity, boolean show) {
        // With show true, the status bar becomes transparent and the layout extends under it with
        // stable insets. With false, the translucent flag is set and system UI visibility is
        // reset. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor take effect.
        Window window = activity.getWindow();
        // Translucent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (show) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // Asking the content's first child to re-apply insets lets it recompute its
        // fitsSystemWindows padding after the flags change; nothing is done while no content view
        // is set.
        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView的第一个子 View . 使其不为系统 View 预留空间.
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * Reads the platform "status_bar_height" dimen in pixels. The result stays 0 when the resource
     * is missing or the lookup throws, so callers then add no offset.
     */
    public static float getStatusBarHeight(Context context) {
        float result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimension(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * Returns the user only when one exists with a non-empty id. Otherwise it starts the login
     * screen through the implicit action "<package name>.usercenter.login" and returns null, which
     * callers must treat as not logged in. If starting that screen throws, a short toast is shown
     * instead.
     */
    public static User toLogin(Context context) {
        User user = UserManager.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getId())) {
            try {
                context.startActivity(new Intent(context.getPackageName() + ".usercenter.login"));
            } catch (Exception e) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            }
        } else {
            return user;
        }
        return null;
    }




    /**
     * With the second-config flag set, the Config title text color is used; otherwise the
     * second-header color string is parsed. A parse failure is caught, so the view keeps its
     * previous color.
     */
    public static void setTitleColor(TextView titleText) {
        try {
            if (com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getSecondConfig()) {
                titleText.setTextColor(com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getTitleTextColor());
            } else {
                titleText.setTextColor(Color.parseColor(com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getSecondHeadColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same color choice as setTitleColor, applied as a color filter that tints the image.
     */
    public static void setImageColor(ImageView imageView) {
        try {
            if (com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getSecondConfig()) {
                imageView.setColorFilter(com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getTitleTextColor());
            } else {
                imageView.setColorFilter(Color.parseColor(com.ixnevex.fc.android.sdk.core.config.Config.getInstance().getSecondHeadColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示吐司信息
     *
     * @param strMessage 一般是字符串信息
     */
    public static void toastShowLong(Context mContext, String strMessage) {
        // Null or empty messages are ignored; the duration is reset to short on every reuse.
        if (TextUtils.isEmpty(strMessage)) return;
        if (strLongtoast != null) {
            strLongtoast.setText(strMessage);
            strLongtoast.setDuration(Toast.LENGTH_SHORT);
        } else
            strLongtoast = Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT);
        strLongtoast.show();
    }

    /**
     * 根据mp4 路径获取精美图片
     */
    public static VideoInfo getVideoThumbnail(String path,int kind) {
        // Reads width, height and duration in milliseconds, builds a thumbnail of the given kind
        // and rescales it to the video's own size. If any of these metadata values is missing, a
        // parse call throws and the exception propagates, while the finally block still releases
        // the retriever.
        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            mRetriever.setDataSource(path);
            String videoW = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoH = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            Long videoTime = Long.parseLong(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
            //调用ThumbnailUtils类的静态方法extractThumbnail将原图片按视频的宽高生成缩略图
            Bitmap bimap = bitmap;
            if (bitmap != null) {
                // OPTIONS_RECYCLE_INPUT recycles the first bitmap, so only the rescaled one is
                // returned; a 1920x1080 video yields a 1920x1080 thumbnail. A null thumbnail is
                // passed on as null.
                bimap = ThumbnailUtils.extractThumbnail(bitmap, Integer.parseInt(videoW), Integer.parseInt(videoH),
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            return new VideoInfo(videoW,videoH,bimap,videoTime);
        } finally {
            try {
                mRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects every regular file under path, sorts them by lastModified ascending and returns the
     * last one, which is the most recently modified. Returns "" when there are none or path is not
     * a directory. The sort is stable, so among files with equal timestamps the one listed last
     * wins.
     */
    public static String getNewsShort (String path){
        List<File> newFileList = getFiles(path,new ArrayList<File>());
        if (newFileList != null && newFileList.size() > 0) {
            Collections.sort(newFileList, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    if (lhs.lastModified() < rhs.lastModified())
                        return -1;
                    else if (lhs.lastModified() == rhs.lastModified())
                        return 0;
                    return 1;
                }
            });
            File newfile = newFileList.get(newFileList.size() - 1);
            return newfile.getAbsolutePath();
        }
        return "";
    }
    /**
     * Appends regular files depth-first into the given list and returns that same list. A path
     * that is not a directory adds nothing, and directories whose listing fails are skipped.
     */
    public static List<File> getFiles(String path,List<File> list){
        File realFile = new File(path);
        if(realFile.isDirectory()){
            File[] subfiles = realFile.listFiles();
            if (subfiles == null) {
                return list;
            }
            for(File file:subfiles){
                if(file.isDirectory()){
                    getFiles(file.getAbsolutePath(),list);
                }else{
                    list.add(file);
                }
            }

        }
        return list;
    }

    /**
     * 保存图片到sdk卡
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap,String type) {
        String savePath = context.getExternalCacheDir() + File.separator;
        // 创建文件
        File appDir = new File(savePath, "ixnevex");
        // If the directory can't be created, opening the stream below throws
        // FileNotFoundException, which is caught, so the method returns "".
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Files go to <external cache>/ixnevex/<type>_<millis>.jpg at JPEG quality 100. The method
        // returns "" when writing fails.
        String fileName = type + "_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        String resutSavePath = "";
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            resutSavePath = appDir.getAbsolutePath() + "/" + fileName;
            return resutSavePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return resutSavePath;
    }

    /**
     * 设置标题显示
     */
    public static SpannableString getSpannableString(Context context,String title,String topic){
        String allString = title+String.format(context.getResources().getString(R.string.fc_community_topic_string), topic);
        SpannableString spannableString = new SpannableString(allString);
        // Only the appended topic text is colored: the span runs from title.length() to the end,
        // so for the title "Hello" it starts at index 5. EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge uncolored.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0580B8")), title.length(),allString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 密码强度 必须由数字，字母，特殊字符至少两项组成
     */
    public static boolean isLetterDigitSpecil(String str) {
        // Each character sets the digit or letter flag; any other character re-runs the
        // special-character pattern over the whole string. The final test returns isSpecil when
        // exactly one of digit and letter is present, and otherwise returns isDigit, which is true
        // only when both are present. So "abc123" and "abc!" pass, while "abc", "123" and "!!!"
        // fail.
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        boolean isSpecil = false;//定义一个boolean值，用来表示是否包含特殊字符

        for (int i = 0; i < str.length(); i++) { //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) { //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }else {
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Matcher m = Pattern.compile(regEx).matcher(str);
                isSpecil=m.find();
            }
        }
        if( (isDigit ^ isLetter) ? isSpecil : isDigit )
            return true;
        return false;
    }


    /***
     *  禁止空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // A source equal to a single space is replaced by "", and returning null keeps any other
        // input. setFilters replaces every filter already on the EditText, such as a length limit.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }


    /**
     * 大于等于10万显示为整数万，如 123万
     * 大于等于1万，小于10万显示为 1.23 万
     * 小于一万显示相应数字
     */
    public static String int2String(int number){
        // Below 10000 the number is returned as is. From 10000 to 99999 it shows two decimals, so
        // 15000 gives "1.50万". From 100000 upward, integer division drops the remainder, so 123456
        // gives "12万". The decimal separator follows the default locale.
        if (number < 10000) {
            return String.valueOf(number);
        }else if(number >= 100000){
            return number/10000 + "万";
        }else {
            return String.format("%.2f", number/10000f) + "万";
        }
    }

    /**
     * Resolves the application's label resource. Any failure, such as a label resource of 0 that
     * can't be resolved, is caught and null is returned.
     */
    public static String getAppName(Context context){
        int labelRes;
        try{
            labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 验证邮箱是否符合规则
     */
    public static boolean isEmail(String mail) {
        String s = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(s);
        Matcher m = p.matcher(mail);
        return m.matches();
    }

    /**
     * 点击屏幕键盘自动隐藏
     * @return 点击位置在输入框之外时为 true
     */
    public static boolean isShouldHideInput(EditText context, MotionEvent ev) {
        // Compares the event's x and y with the view's window-relative bounds. The inequalities
        // are strict, so a touch exactly on an edge counts as outside. A null EditText gives
        // false.
        if ( context != null) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            context.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + context.getHeight();
            int right = left + context.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(EditText v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }
    

    /**
     * Uses ServerConfig.textViewLineSpance as the line-spacing multiplier, with no extra spacing
     * added.
     */
    public static void setTextSpance(TextView textView){
        textView.setLineSpacing(0,ServerConfig.textViewLineSpance);
    }


    /**
     * Interpolates each ARGB channel linearly and truncates the result. Fraction 0.5 from opaque
     * black to opaque white gives red 0 + 0.5 × 255 = 127.5, cast to 127, so the result is
     * 0xFF7F7F7F. Fraction 0 returns startColor and 1 returns endColor.
     */
    public static int getCurrentColor(float fraction, int startColor, int endColor) {
        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);
        int alphaStart = Color.alpha(startColor);

        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);
        int alphaEnd = Color.alpha(endColor);

        int redDifference = redEnd - redStart;
        int blueDifference = blueEnd - blueStart;
        int greenDifference = greenEnd - greenStart;
        int alphaDifference = alphaEnd - alphaStart;

        int redCurrent = (int) (redStart + fraction * redDifference);
        int blueCurrent = (int) (blueStart + fraction * blueDifference);
        int greenCurrent = (int) (greenStart + fraction * greenDifference);
        int alphaCurrent = (int) (alphaStart + fraction * alphaDifference);

        return Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent);
    }

    /**
     * 获取图片真正地址
     */
    public static String getHeadPicString(String oldStr){
        // Empty or null input returns null, and any string containing "http" anywhere is returned
        // unchanged. Anything else is appended directly to ServerConfig.VERSION_URL with no
        // separator added.
        if (TextUtils.isEmpty(oldStr)){
            return null;
        }
        if (oldStr.contains("http")){
            return oldStr;
        }else {
            return ServerConfig.VERSION_URL +
                    oldStr;
        }
    }

}
