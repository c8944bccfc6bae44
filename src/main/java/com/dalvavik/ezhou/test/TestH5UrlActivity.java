/*
 * Debug screen that lists test buttons under an editable text header and opens the typed address
 * through startUrl. getViewBinding stores the binding that initView and getTitleBar read. initView
 * creates the adapter and the header, and initData needs both. Each row is a map whose "code"
 * picks the action. Only code 1 is handled: it opens the typed URL, or a bundled asset page when
 * the field is empty.
 */
package com.dalvavik.ezhou.test;

import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.base.activity.BaseMVCActivity;
import com.dalvavik.ezhou.databinding.ActivityTestCallJavascriptBinding;
import com.dalvavik.ezhou.h5.dsbridge.BSWebView;
import com.dalvavik.ezhou.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestH5UrlActivity extends BaseMVCActivity {

    private ActivityTestCallJavascriptBinding binding;

    /**
     * Backing list that the adapter is built over; each entry holds a "name" used as the button
     * label and an int "code" that selects the click action.
     */
    private List<HashMap> testListData = new ArrayList<>();
    private BaseQuickAdapter<HashMap, BaseViewHolder> adapter;
    private EditText editText;
    private BSWebView webView;

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityTestCallJavascriptBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("H5调试");
        webView = binding.webview;
        initAdapter();
    }

    /**
     * Needs initView to have run first, because adapter is created there and setList on a null
     * adapter would throw.
     */
    @Override
    protected void initData() {
        addItem("跳转到URL", 1);
        adapter.setList(testListData);
    }

    @Override
    protected TitleBar getTitleBar() {
        return binding.includeTitleBar.titleBar;
    }

    /**
     * Appends one row to the shared list; only code 1 has a branch in the click listener, so other
     * codes show a button that does nothing.
     */
    private void addItem(String testName, int testCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("name", testName);
        hashMap.put("code", testCode);

        testListData.add(hashMap);
    }

    private void initAdapter() {
        // convert sets the label and attaches a fresh listener each time a row is bound; the
        // listener reads the code and the header text when tapped, not when bound.
        adapter = new BaseQuickAdapter<HashMap, BaseViewHolder>(R.layout.item_app_test, testListData) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HashMap hashMap) {
                Button btnTest = baseViewHolder.getView(R.id.btnTestItem);
                btnTest.setText((String) hashMap.get("name"));
                btnTest.setOnClickListener(v -> {
                    // Unboxing cast, so "code" must be stored as an Integer or the click throws.
                    int testCode = (int) hashMap.get("code");
                    String url = editText.getText().toString();
                    if (testCode == 1) {
                        String targetUrl = url;
                        // Tapping without typing anything still opens a test page bundled with the
                        // app.
                        if (StringUtil.isEmpty(url))
                            targetUrl = "file:///android_asset/test-h5/js-call-native.html";
                        startUrl(targetUrl);
                    }

                });
            }
        };

        // The header field exists only after initAdapter runs; the click listeners read it
        // directly, so it must be created before any row can be tapped.
        editText = new EditText(activity);
        editText.setGravity(Gravity.TOP);
        editText.setMinLines(3);
        adapter.addHeaderView(editText);

        binding.rvTest.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        binding.rvTest.setAdapter(adapter);
    }
}
