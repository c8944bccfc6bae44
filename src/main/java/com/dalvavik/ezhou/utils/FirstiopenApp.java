/*
 * Shows a first-launch consent dialog for the service and privacy agreements and reports the
 * user's choice through a listener. shwodialog reads the FIRST_OPEN_APP preference, which defaults
 * to true. When it is true, it builds the dialog with AnyLayerUtils, makes two fixed ranges of
 * content into spans that open the agreement URLs, and wires the agree and decline buttons. The
 * spans read the static context set by shwodialog, so they work only after shwodialog has run.
 */
package com.dalvavik.ezhou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.h5.dsbridge.CompletionHandler;

public class FirstiopenApp {

    public final static String USER_AGREEMENT_URL = "https://agreement.example/web-app/#/subPackageMine/pages/setting/user-agreement/user-agreement-app";
    public final static String PRIVACY_AGREEMENT_URL = "https://agreement.example/web-app/#/subPackageMine/pages/setting/privacy-agreement/privacy-agreement-app";

    public static final String content = "请你务必审慎阅读、充分理解“服务协议”和“隐私协议”各条款，包括但不限于：为了向你提供视频文件、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可以阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";

    /**
     * Set on every shwodialog call and read by both spans' updateDrawState to get the link color;
     * it stays null until the first call.
     */
    static Context context;

    public static void shwodialog(Object webView, CompletionHandler<String> mCompletionHandler, Activity activity, First_openAppListener listener) {
        context = activity;

        boolean isFirst_OPEN_app = false;//检测是否第一次启动是读取SP文件中的key:FIRST_OPEN_APP 如果它的值为true 则是第一启动。false则不是
        isFirst_OPEN_app = PreferencesUtils.getBoolean(activity, "FIRST_OPEN_APP", true);
        if (isFirst_OPEN_app) {//第一次启动时显示提示框.
            //用户同意后把SP文件中的key:FIRST_OPEN_APP 的值改为false 之后不再显示提示框
            AnyLayerUtils.showLoginAnyLayer(activity, layer -> {
                SpannableStringBuilder textSpan = new SpannableStringBuilder(content);//spannableString用来显示文本.
                TextView tvTitle = layer.getView(R.id.tv_title);//标题
                TextView tvContent = layer.getView(R.id.tv_content);//协议内容
                tvTitle.setText("服务协议和隐私政策");
                // Without LinkMovementMethod the TextView would not pass touches to the
                // ClickableSpans, so the links would never open.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                // The offsets are fixed character indices into content, with the end index
                // excluded, so any edit to content means recomputing both ranges.
                textSpan.setSpan(new FirstiopenApp.UserAgreementClick(), 114, 118, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSpan.setSpan(new FirstiopenApp.PrivacyAgreementClick(), 121, 125, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(textSpan);
                layer.getView(R.id.tv_affirm).setOnClickListener(v -> {
                    // The flag is saved before consent runs, so a later shwodialog call, even one
                    // made from inside consent, goes straight to consent without the dialog.
                    PreferencesUtils.putBoolean(activity, "FIRST_OPEN_APP", false);
                    listener.consent(webView, mCompletionHandler);
                    layer.dismiss();
                });
                layer.getView(R.id.tv_dismiss).setOnClickListener(v -> {
                    layer.dismiss();
                    // Declining leaves the flag true, so the dialog shows again on the next call,
                    // and the activity is finished before refuse is invoked.
                    activity.finish();
                    listener.refuse(webView, mCompletionHandler);
                });
            });
        } else {
            // On a later launch, consent runs synchronously inside shwodialog without any dialog.
            listener.consent(webView, mCompletionHandler);
        }
    }

    public static class UserAgreementClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // 跳转服务协议链接
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(USER_AGREEMENT_URL));
            ActivityUtils.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置TextView上文字颜色
            ds.setColor(context.getResources().getColor(R.color.teal_700));
        }
    }

    public static class PrivacyAgreementClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // 跳转隐私协议链接
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(PRIVACY_AGREEMENT_URL));
            ActivityUtils.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置TextView上文字颜色
            ds.setColor(context.getResources().getColor(R.color.teal_700));
        }
    }

    /**
     * Both callbacks receive the webView and handler exactly as they were passed to shwodialog.
     */
    public interface First_openAppListener {

        void consent(Object webView, CompletionHandler<String> mCompletionHandler);

        void refuse(Object webView, CompletionHandler<String> mCompletionHandler);

    }
}
