/*
 * Opens a fragment named by class in the launch extras and shows it under a translucent status
 * bar. The fragment receives the json_parameter string as its arguments. The OCR fragment is the
 * one exception: it gets no arguments and is given an auth key instead, through a setAKSK call
 * made by reflection.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.CommonUtils;
import com.ixnevex.community.ui.web.FragmentBackHelper;

import java.lang.reflect.Method;

/**
 * 根据启动参数，统一启动通用的二级界面
 */
public class CommonActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_discover_activity_common);
        Bundle b = getIntent().getExtras();
        // Without extras no fragment is added, and the activity stays open with an empty layout.
        if (b == null) {
            return;
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            String src = b.getString("android_src");
            String parameter = b.getString("json_parameter");
            // android_src must name a Fragment subclass that has a public no-argument constructor;
            // otherwise instantiate throws, and the outer catch shows a toast and finishes the
            // activity.
            Fragment fragment = Fragment.instantiate(this, src);
            if (!"com.pelnelix.ventures.tm_ocr.view.TMOCRFragment".equals(src)) {
                Bundle param = new Bundle();
                param.putString("json_parameter", parameter);
                fragment.setArguments(param);
            }
            transaction.replace(R.id.content_ll, fragment);
            transaction.commit();

            //如果是ocr，需要设置key
            if ("com.pelnelix.ventures.tm_ocr.view.TMOCRFragment".equals(src)) {
                try {
                    Class<?> cls = Class.forName(src);
                    Method method = cls.getMethod("setAKSK", String.class, String.class);
                    // Errors here are only printed, so the OCR screen still opens even when the
                    // key cannot be set.
                    method.invoke(method, b.getString("auth_key"), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only when every step above has succeeded.
            CommonUtils.translucentStatusBar(this, true);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.tm_jump_to_service_failed, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!FragmentBackHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
