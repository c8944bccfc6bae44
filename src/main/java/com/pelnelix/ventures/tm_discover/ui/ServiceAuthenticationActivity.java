/*
 * Shows a service's authorization prompt, with an image and text parsed from JSON in the extras.
 * When the user agrees, it reports the confirmation to the server, then opens the service and
 * closes. The service name, H5 address and thumbnail from the extras are kept only to pass to
 * NavigateUtils after a successful confirmation.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.network.Api;
import com.pelnelix.ventures.tm_discover.pojo.ServiceAuthenticationStateBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ServiceAuthenticationActivity extends BaseActivity {

    private Context mContext;
    private ImageView imageView, ivBack;
    private TextView tvContent;
    private String serviceH5, serviceThumbnail, serviceName;
    private int serviceId;
    private ServiceAuthenticationStateBean.DataBean authenticationBean;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_authentication);

        mContext = this;
        imageView = findViewById(R.id.imageView);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvContent = findViewById(R.id.tvContent);
        String data = getIntent().getStringExtra("authenticationData");
        serviceH5 = getIntent().getStringExtra("serviceH5");
        serviceThumbnail = getIntent().getStringExtra("serviceThumbnail");
        serviceName = getIntent().getStringExtra("serviceName");
        // A missing serviceId becomes 0 and is sent to the server as 0.
        serviceId = getIntent().getIntExtra("serviceId", 0);
        // Null or empty JSON gives a null bean, so the image and text below stay unset.
        authenticationBean = new Gson().fromJson(data, ServiceAuthenticationStateBean.DataBean.class);

        findViewById(R.id.btnAgreel).setOnClickListener(view -> confirm());

        if (authenticationBean != null) {
            Glide.with(this)
                    .load(authenticationBean.getService_img())
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);

            tvContent.setText(authenticationBean.getAuthorize_info());
        }

    }

    private void confirm() {
        // With no signed-in user, or with an empty id, 0 is sent as member_id.
        int userid = 0;
        if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().getId())) {
            // The id must be numeric text, because it is parsed with Integer.parseInt.
            userid = Integer.parseInt(UserManager.getInstance().getUser().getId());
        }
        disposables.add(Api.getInstance().service.confirmAuthenticationServer(serviceId, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringObjectBaseResult -> {
                    // Only a successful response opens the service. On error the trace is printed
                    // and this screen stays open, so the user can press agree again.
                    NavigateUtils.navigateForService(ServiceAuthenticationActivity.this, serviceName, serviceH5, serviceThumbnail);
                    finish();
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes a pending confirmation, so its callback cannot navigate after the
        // activity is gone.
        disposables.clear();
        super.onDestroy();
    }

}
