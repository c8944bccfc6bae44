/*
 * Shows a push custom message as a centered dialog-style screen. It has a background image sized
 * from the screen width, a close button, and an image tap that opens the message's target.
 * onCreate parses the "message" extra into CustomJpushData and loads backImg with Glide.
 * gotoNavite later reads that same object to start a named Activity, open a target through
 * WrapActivity, or open a web page. onStart makes the window transparent, centered and full width.
 * If parsing fails, a toast is shown, jpushData stays null, and image taps do nothing.
 */
package com.ixnevex.ez.fccomponent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.navi.pojo.AndroidMaps;
import com.ixnevex.fc.android.sdk.navi.ui.WrapActivity;
import com.ixnevex.fccomponent.databinding.DialogPointLayoutBinding;

import java.util.Map;

public class MessageDialogActivity extends BaseActivity {

    private DialogPointLayoutBinding binding;
    private CustomJpushData jpushData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPointLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String message = getIntent().getStringExtra("message");
        // Screen width minus 100dp. For example, 1080px at density 3 gives 1080 - 300 = 780px.
        int windowWidth = getWindowWidth(this) - dip2px(this, 100);
        // 按宽高比0.869设置图片高度
        ViewGroup.LayoutParams layoutParams = binding.ivBg.getLayoutParams();

        layoutParams.width = windowWidth;

        // For example, 780px wide gives (int) 897.58 = 897px high.
        layoutParams.height = (int) (windowWidth / 0.869);
        binding.ivBg.setLayoutParams(layoutParams);
        try {
            Log.d("info", "===推送参数===" + message);
            jpushData = new Gson().fromJson(message, CustomJpushData.class);
            // With no backImg, the image view keeps whatever the layout gives it.
            if (!TextUtils.isEmpty(jpushData.backImg)) {
                Glide.with(this).load(jpushData.backImg).into(binding.ivBg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("数据解析异常");
        }
        binding.ivBg.setOnClickListener(v -> gotoNavite());
        binding.imageClose.setOnClickListener(v -> finish());
    }

    /**
     * Each successful launch finishes this dialog. If a launch throws, the error is printed and
     * the dialog stays open.
     */
    private void gotoNavite() {
        if (jpushData == null) {
            return;
        }
        int androidJumpType = jpushData.btnJumpType;
        try {
            if (jpushData.natives) {
                // If native is true but androidInfo is missing, the tap does nothing.
                if (jpushData.androidInfo != null) {
                    // Class names containing "Activity" are started directly. Any other src is
                    // handled as a WrapActivity target.
                    if (jpushData.androidInfo.src.contains("Activity")) {
                        Class<?> aClass = Class.forName(jpushData.androidInfo.src);
                        Intent intent = new Intent();
                        intent.setClass(MessageDialogActivity.this, aClass);
                        // The same parameter string goes under both keys, so the target can read
                        // whichever one it expects.
                        intent.putExtra("paramStr", jpushData.androidInfo.paramStr);
                        intent.putExtra("json_parameter", jpushData.androidInfo.paramStr);
                        startActivity(intent);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        int showTitle = 0;
                        String title = "";
                        String url = "";
                        // A paramStr containing "[" is passed whole as json_parameter, with the
                        // message title, src as the target, and the title bar shown.
                        if (jpushData.androidInfo.paramStr.contains("[")) {
                            title = jpushData.title;
                            url = jpushData.androidInfo.src;
                            bundle.putString("json_parameter", jpushData.androidInfo.paramStr);
                            showTitle = 1;
                        } else {
                            // Otherwise the string is parsed as AndroidMaps. The title, url and
                            // showTitle entries are pulled out, and every other entry goes into
                            // the bundle. For example, entries title=A, url=B, showTitle=1, id=7
                            // open B titled A with a title bar and id=7 in the bundle.
                            AndroidMaps androidMaps = new Gson().fromJson(jpushData.androidInfo.paramStr, AndroidMaps.class);
                            for (Map.Entry<String, String> entry : androidMaps.map.entrySet()) {
                                if (entry.getKey().equals("title")) {
                                    title = entry.getValue();
                                } else if (entry.getKey().equals("url")) {
                                    url = entry.getValue();
                                } else if (entry.getKey().equals("showTitle")) {
                                    // A non-numeric showTitle throws. The outer catch ends the tap
                                    // without navigating.
                                    showTitle = Integer.parseInt(entry.getValue());
                                } else {
                                    bundle.putString(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                        // The title bar is shown only when showTitle is exactly 1.
                        WrapActivity.start(MessageDialogActivity.this, title, url, bundle, showTitle == 1);
                        finish();
                    }

                }
            } else {
                // These are the same web page parameters the notification receiver builds, here
                // using the message's url.
                JsonObject params = new JsonObject();
                params.addProperty("pic_type", 1);
                params.addProperty("h5url", jpushData.url);
                params.addProperty("ext_url", 1);
                try {
                    Class<?> aClass = Class.forName("com.pelnelix.ventures.tm_qing_news.web.H5Activity");
                    Intent intent = new Intent(MessageDialogActivity.this, aClass);
                    intent.putExtra("paramStr", params.toString());
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs each time the screen becomes visible. The transparent window background lets the
     * layout's own shape show, at full width and wrapped height, centered.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获得屏幕宽度
     */
    private int getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Rounds to the nearest pixel. For example, 100dp at density 2.625 gives 262.5 + 0.5 = 263px.
     */
    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
