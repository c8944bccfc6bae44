/*
 * Opens the SDK share flow for a web page. When the share reports success, it sends a request to
 * the points API that credits the configured share points. Only the success callback is
 * registered, so a failed or abandoned share triggers nothing here. The context passed in serves
 * both to start the share and to build the request headers.
 */
package org.quavetor.app.util;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.pelnelix.ventures.devkit.utils.LogUtils;

import org.quavetor.app.config.AppConfig;
import org.quavetor.app.context.AppCookie;
import org.quavetor.app.receiver.DataResponse;
import org.quavetor.app.receiver.PointApi;

public class ShareUtils {

    /**
     * @param activity 上下文context
     * @param title    标题
     * @param content  内容
     * @param imgUrl   图标
     * @param shareUrl 分享跳转链接
     */
    public static void share(final Context activity, String title, String content, String imgUrl, String shareUrl) {
        // obtain takes its arguments as title, image, link, content, which is not this method's
        // parameter order, so keep that mapping when editing.
        WebPageObject webPageObject = WebPageObject.obtain(title, imgUrl, shareUrl, content);
        ShareX.with(activity)
                .onSucceed(scene -> {
                    //分享成功
                    LogUtils.d("info", "===分享成功==");
                    // The request body carries from_component and extend from AppConfig, a fixed
                    // remark, and the point amount from AppCookie's share points.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("from_component", AppConfig.FROM_COMPONENT);
                    jsonObject.addProperty("extend", AppConfig.EXTEND);
                    jsonObject.addProperty("remarks", "分享增加积分");
                    jsonObject.addProperty("point", AppCookie.INSTANCE.getSharePoints());
                    // Both result callbacks are empty, so the outcome of the points request
                    // changes nothing in the UI.
                    PointApi.editPoints(AppConfig.getHeadersStr(activity), jsonObject, new DataResponse() {

                        @Override
                        public void onFailer(String error) {

                        }

                        @Override
                        public void onSuccess(String json) {

                        }
                    });
                })
                .shareWebPage(webPageObject);
    }
}
