/*
 * Shows a web page in an AgentWeb view and lets the page call into the app through a JavaScript
 * object named tmObj. The start URL comes from the arguments and, when a user is signed in,
 * carries their id, name and avatar. A login listener reloads the current page with the new user's
 * parameters and sets needClearHistory, which the web client consumes on the next history update.
 * The bridge returns the user as JSON, opens the login screen, and starts, stops and deletes audio
 * recordings, with isRecordStart tracking whether one is running.
 */
package com.ixnevex.tvlive2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tvlive2.Disposables;
import com.ixnevex.tvlive2.data.RecordJson;
import com.ixnevex.tvlive2.data.WebUser;
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils;
import com.ixnevex.tvlive2.utils.RecordUtils;
import com.ixnevex.tvlive2.utils.UITools;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.xw.tvlive2.R;

import me.bravanex.android.permission.PermissionX;

public class TvH5Fragment extends Fragment {

    private AgentWeb mAgentWeb;
    /**
     * Set by onLogin and reset by doUpdateVisitedHistory after it clears history, so only the load
     * after a login wipes back navigation.
     */
    private boolean needClearHistory;
    private int newsId;
    /**
     * Recording starts only if all three are granted: the grant check compares the granted count
     * with this array's length.
     */
    private String[] permission = {"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private Disposables disposables = new Disposables();
    private String loadUrl = null;
    /**
     * True from a successful start until fcJsStopRecord or onDestroyView. It blocks a second
     * start, and while it is false stop returns null.
     */
    private boolean isRecordStart = false;

    public static TvH5Fragment newInstance(Bundle arguments) {
        TvH5Fragment fragment = new TvH5Fragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_tv_h5, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            loadUrl = arguments.getString("load_url");
            newsId = arguments.getInt("news_id");
        }

        User user = UserManager.getInstance().getUser();
        // The user fields are joined with a leading '&', so they extend the query string of
        // loadUrl.
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            loadUrl = loadUrl + "&member_id=" + user.getId() + "&username=" + user.getName() + "&avatar=" + user.getPortrait();
        }
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(loadUrl);
        // Wide viewport with overview mode fits the page to screen width. Pinch zoom works while
        // the on-screen zoom buttons are hidden. Text zoom 100 ignores the system font scale.
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("tmObj", new AndroidInterface(getContext()));
        // Removed in onDestroyView, so onLogin never reaches a torn-down mAgentWeb.
        UserManager.getInstance().addOnLoginListener(onLoginListener);
    }


    private OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            // Rebuilds the URL of the page now shown rather than loadUrl. An empty URL means
            // nothing has loaded, so there is no reload.
            String url = mAgentWeb.getWebCreator().getWebView().getUrl();
            if (!TextUtils.isEmpty(url)) {
                needClearHistory = true;
                // Everything from member_id on is cut, together with the separator before it. For
                // example, page?id=5&member_id=1&username=a becomes page?id=5 and then
                // page?id=5&member_id=new&username=.... If member_id followed '?', that '?' is cut
                // too, and a fresh '?' is added.
                int idx = url.indexOf("member_id=");
                if (idx > 0 && (url.charAt(idx - 1) == '&' || url.charAt(idx - 1) == '?')) {
                    url = url.substring(0, idx - 1);
                }
                String memberUrl = url + (url.contains("?") ? "&" : "?") + "member_id=" + user.getId() + "&username=" + user.getName() + "&avatar=" + user.getPortrait();
                mAgentWeb.getUrlLoader().loadUrl(memberUrl);
            }
        }
    };

    private TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient() {

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
            // Clearing after the post-login URL is recorded leaves only the reloaded page, so Back
            // skips the page as it was before login.
            if (needClearHistory) {
                needClearHistory = false;
                webView.clearHistory();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Stops a running recording so it does not go on after the view is gone, and drops the
        // login listener.
        disposables.clear();
        if (isRecordStart) {
            isRecordStart = false;
            RecordUtils.getInstance().stopRecording();
        }
        UserManager.getInstance().removeOnLoginListener(onLoginListener);
        super.onDestroyView();
    }

    /**
     * Uses '?' when the URL has no query and '&' when it does: page becomes page?fc_token=T, and
     * page?a=1 becomes page?a=1&fc_token=T.
     */
    private String appendParameter(User user, String url) {
        if (url.contains("?")) {
            url = url + "&fc_token=" + user.getToken();
        } else {
            url = url + "?fc_token=" + user.getToken();
        }
        return url;
    }

    private class AndroidInterface {
        private Context context;

        AndroidInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getTMUser() {
            // Returns JSON only when there is a context, the client's isPageOnHostOf check for
            // loadUrl passes and a user exists. Every other case returns an empty string.
            // member_name and member_nickname both take the user's name.
            if (context != null && mWebViewClient.isPageOnHostOf(loadUrl)) {
                User user = UserManager.getInstance().getUser();
                if (user != null) {
                    WebUser webUser = new WebUser();
                    webUser.head_pic = user.getPortrait();
                    webUser.member_code = user.getCode();
                    webUser.member_id = user.getId();
                    webUser.member_name = user.getName();
                    webUser.member_nickname = user.getName();
                    webUser.member_real_name = user.getRealName();
                    webUser.mobile = user.getMobile();
                    webUser.token = user.getToken();

                    webUser.device_code = DeviceIdUtils.getDeviceId();

                    Gson gson = new Gson();
                    return gson.toJson(webUser);
                }else{
                    return "";
                }
            }
            return "";
        }

        @JavascriptInterface
        public void goToLogin() {
            // Sends an implicit intent whose action is the package name plus .usercenter.login. If
            // no activity declares that action, startActivity throws ActivityNotFoundException.
            if (context != null) {
                String action = context.getPackageName() + ".usercenter.login";
                Intent intent = new Intent(action);
                context.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void fcJsStartRecord() {
            //开始录音
            getActivity().runOnUiThread(() -> {
                // Runs on the UI thread through runOnUiThread, because the bridge call arrives on
                // a background thread.
                PermissionX.with(TvH5Fragment.this)
                        .permissions(permission)
                        .request((allGranted, grantedList, deniedList) -> {
                            // A repeat call while recording only shows the already-recording
                            // toast. After a real start, the page's recStartCallback function is
                            // called.
                            if (allGranted && grantedList.size() == permission.length) {
                                if (!isRecordStart) {
                                    isRecordStart = true;
                                    UITools.toastShowLong(getActivity(), getResources().getString(R.string.tv_radio_start_recording));
                                    RecordUtils.getInstance().startRecording();
                                    //js回调
                                    mAgentWeb.getJsAccessEntrace().quickCallJs("recStartCallback");
                                } else {
                                    UITools.toastShowLong(getActivity(), getResources().getString(R.string.tv_radio_recording));
                                }

                            } else {
                                Toast.makeText(getContext(), getResources().getString(R.string.tv_radio_enable_permissions), Toast.LENGTH_SHORT).show();
                            }
                        });
            });
        }

        /**
         * Returns null when nothing is recording. Otherwise it stops recording, encodes the file
         * at the returned path and returns JSON with the path, the Base64 content and that content
         * as an audio/mpeg data URI. Encoding exceptions propagate to the bridge.
         */
        @JavascriptInterface
        public String fcJsStopRecord() throws Exception {
            //停止录音
            if (isRecordStart) {
                isRecordStart = false;
                UITools.toastShowLong(getActivity(), getResources().getString(R.string.tv_radio_stop_recording));
                RecordJson obj = new RecordJson();
                obj.path = RecordUtils.getInstance().stopRecording();
                obj.data = RecordUtils.encodeBase64File(obj.path);
                obj.data2 = "data:audio/mpeg;base64," + obj.data;
                Gson gson = new Gson();
                return gson.toJson(obj);
            }
            return null;
        }

        /**
         * The page can pass back the path field from the JSON returned by fcJsStopRecord.
         */
        @JavascriptInterface
        public void fcJsDeleteRecord(String file_path) {
            //删除录音文件
            RecordUtils.getInstance().deleteRecord(file_path);
        }
    }
}
