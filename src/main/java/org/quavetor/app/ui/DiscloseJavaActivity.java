/*
 * Entry screen for publishing disclosures. It reads specID, newsId and type from intent extras, or
 * from a JSON parameter when specID is empty. It then places CreateDiscloseFragment in fl_content
 * when the type is "create", and MyDiscloseFragment otherwise.
 */
package org.quavetor.app.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.quavetor.app.R;
import org.quavetor.app.context.DiscloseApplication;
import org.quavetor.app.model.AndroidParam;
import org.quavetor.lib.ui.BaseActivity;
import org.quavetor.lib.ui.BaseFragment;

/**
 * 文件描述：爆料发布的页面入口
 */
public class DiscloseJavaActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //初始化
        DiscloseApplication.INSTANCE.init(getApplication());

        // Application setup runs before super.onCreate, so it is ready before the base activity
        // and any restored fragments start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_disclose);

        String discloseType = getIntent().getStringExtra("disclose_type");
        String specID = getIntent().getStringExtra("specID");
        String newsId = getIntent().getStringExtra("newsId");

        // The fallback runs only when specID is empty: json_parameter is tried first, then param.
        // A parsed AndroidParam overrides all three values, including a type and newsId that came
        // as plain extras.
        if (TextUtils.isEmpty(specID)) {
            String param = getIntent().getStringExtra("json_parameter");
            if (TextUtils.isEmpty(param)) {
                param = getIntent().getStringExtra("param");
            }
            if (!TextUtils.isEmpty(param)) {
                AndroidParam androidParam = new Gson().fromJson(param, AndroidParam.class);
                if (androidParam != null) {
                    specID = androidParam.specID;
                    newsId = androidParam.newsId;
                    discloseType = androidParam.type;
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("specID", specID);
        BaseFragment fragment;
        // Any type other than "create", including null, opens MyDiscloseFragment, and only the
        // create path receives newsId.
        if ("create".equals(discloseType)) {
            bundle.putString("newsId", newsId);
            fragment = new CreateDiscloseFragment();
        } else {
            fragment = new MyDiscloseFragment();
        }

        fragment.setArguments(bundle);

        // replace swaps out any fragment already in fl_content, such as one restored after the
        // activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

}
