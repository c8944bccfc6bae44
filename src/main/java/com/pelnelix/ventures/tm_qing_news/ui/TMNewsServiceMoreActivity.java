/*
 * Shows one service page in a fragment whose class name arrives in the "url" extra, with the title
 * bar text taken from "title". The "plate_id" extra must parse to a positive integer. It is then
 * wrapped in a ServiceConfigResp, serialised with Gson and passed to the fragment under
 * "json_parameter". A missing, non-numeric or non-positive id, or a fragment that cannot be
 * created, shows a toast and closes the activity.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.ServiceConfigResp;

public class TMNewsServiceMoreActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_service_more_layout);
        CommonUtils.initSecondTitleBar(this, findViewById(R.id.title_container));

        // Missing extras come back as null. A null plantId makes parseInt throw, which the catch
        // below handles.
        String title = getIntent().getStringExtra("title");
        String subUrl = getIntent().getStringExtra("url");
        String plantId = getIntent().getStringExtra("plate_id");

        // 字体颜色
        ImageView backView = findViewById(R.id.back);
        TextView tvTitle = findViewById(R.id.title);
        CommonUtils.setImageColor(backView);
        CommonUtils.setTitleColor(tvTitle);

        findViewById(R.id.back).setOnClickListener(this);
        tvTitle.setText(title);

        try {
            // For example, "12" parses to 12 and the fragment is shown. "0" or "-3" take the else
            // branch, and "abc" or null end in the catch.
            int id = Integer.parseInt(plantId);
            if (id > 0) {
                ServiceConfigResp configResp = new ServiceConfigResp();
                configResp.plantId = plantId;
                // 显示对应的fragment
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                // The fragment class is loaded by name. A name that is not a loadable Fragment
                // class throws, and the catch turns that into a toast and finish.
                Fragment fragment = Fragment.instantiate(this, subUrl);
                Bundle bundle = new Bundle();
                // Only plantId is set, so every other field of the request object keeps its
                // default value.
                bundle.putString("json_parameter",new Gson().toJson(configResp));
                fragment.setArguments(bundle);

                ft.add(R.id.fragment_container, fragment, fragment.getClass().getName());
                ft.commitAllowingStateLoss();
            } else {
                ToastUtils.showToast(this, "参数异常");
                finish();
            }
        } catch (Exception e){
            e.printStackTrace();
            ToastUtils.showToast(this, "参数异常");
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) finish();
    }

}
