/*
 * A QR code scanning screen. It requests camera permission, runs preview and recognition while the
 * screen is started, and can also decode a picture picked from the gallery. On a successful decode
 * it vibrates and delivers the text in one of two ways, chosen by the scan type in the intent: an
 * event-bus post or the registered scan-result callback. It then closes.
 */
package com.dalvavik.ezhou.widget.scanqrcode;

import android.Manifest;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.base.activity.BaseMVCActivity;
import com.dalvavik.ezhou.databinding.ActivityScanQrcodeBinding;
import com.dalvavik.ezhou.event.EventMessage;
import com.dalvavik.ezhou.h5.jsapi.utils.ActivityResultUtil;
import com.dalvavik.ezhou.h5.jsapi.utils.ResultJson;
import com.dalvavik.ezhou.utils.PhoneUtil;
import com.dalvavik.ezhou.utils.pictureselector.PictureSelectorCompressFileEngine;
import com.dalvavik.ezhou.utils.pictureselector.PictureSelectorGlideEngine;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ScanQrCodeActivity extends BaseMVCActivity implements QRCodeView.Delegate {

	private ZXingView mZXingView;
	/**
	 * This holds the flashlight state so one button can toggle it. It starts false, meaning off.
	 */
	private boolean isOpenFlashlight;
	private ActivityScanQrcodeBinding layout;
	public static final String INTENT_KEY_SCAN_TYPE = "scanType";
	/**
	 * The scan type read from the intent, or -1 when the intent has none. Only values above zero
	 * route results through the event bus.
	 */
	private int scanType;

	@Override
	protected ViewBinding getViewBinding() {
		layout = ActivityScanQrcodeBinding.inflate(getLayoutInflater());
		return layout;
	}


	private void getPermissions(){
		PhoneUtil.is_have_permission(activity, new String[]{Manifest.permission.CAMERA}, "相机权限说明：用于扫一扫，扫描二维码图案");
		new RxPermissions(activity)
				.request(Manifest.permission.CAMERA)
				.to(RxLife.toMain(activity))
				.subscribe(granted -> {
					PhoneUtil.close_dialog();
					if (granted) {
						onStart();
					} else {
						getBaseActivity().showPermissionsOpenDialog(getString(R.string.permission_open_camera));
					}
				});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		scanType = getIntent().getIntExtra(INTENT_KEY_SCAN_TYPE,-1);
		setTitleBarTitle("扫一扫");
		layout.openLight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the light: the icon is white while the light is on and black
				// while it is off.
				if(!isOpenFlashlight){
					mZXingView.openFlashlight();
					isOpenFlashlight = true;
					layout.openLight.setImageResource(R.drawable.ic_baseline_highlight_white_24);
				}else {
					mZXingView.closeFlashlight();
					isOpenFlashlight = false;
					layout.openLight.setImageResource(R.drawable.ic_baseline_highlight_black_24);
				}
			}
		});
		layout.chooseFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//检查读写权限
				PhoneUtil.is_have_permission(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "读写文件权限：用于获取读取手机文件");
				// RxPermissions reports granted only if both storage permissions are granted.
				new RxPermissions(activity)
						.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.to(RxLife.toMain(activity))
						.subscribe(granted -> {
							if (granted) {
								PhoneUtil.close_dialog();
								PictureSelector.create(activity)
										.openGallery(SelectMimeType.ofImage())
										.setImageEngine(PictureSelectorGlideEngine.createEngine())
										.setCompressEngine(PictureSelectorCompressFileEngine.createEngine())
										.setSelectionMode(SelectModeConfig.SINGLE)
										.forResult(new OnResultCallbackListener<LocalMedia>() {
													@Override
													public void onResult(ArrayList<LocalMedia> result) {
														// Recognition is restarted first, so decoding the
														// single picked image's compressed file reaches
														// onScanQRCodeSuccess just as a camera scan does.
														mZXingView.startSpotAndShowRect();
														mZXingView.decodeQRCode(result.get(0).getCompressPath());
													}

													@Override
													public void onCancel() {

													}
												});
							}else {
								PhoneUtil.close_dialog();
								showPermissionsOpenDialog(getString(R.string.permission_open_external_storage));
							}
						});
			}
		});
		mZXingView = findViewById(R.id.zxingview);
		mZXingView.setDelegate(this);
		// This call runs last because its grant path calls onStart, which needs mZXingView and its
		// delegate already set.
		getPermissions();
	}

	@Override
	protected TitleBar getTitleBar() {
		return layout.includeTitleBar.titleBar;
	}

	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (vibrator.hasVibrator()) {
			vibrator.vibrate(200);
		}
	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		vibrate();
		//传统h5扫码处理
		if (scanType > 0) {
			EventBus.getDefault().post(new EventMessage.scanQrCode(scanType,result));
		} else {
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("result",TextUtils.isEmpty(result)?"":result);
			ResultJson json = new ResultJson(ResultJson.SUCCESS_CODE,"",jsonObject.toString());
			ActivityResultUtil.getInstance().getScanResultInterface().scanResult(json.getJsonObj());
		}

		finish();
	}

	@Override
	public void onCameraAmbientBrightnessChanged(boolean isDark) {
		String tipText = mZXingView.getScanBoxView().getTipText();
		// The low-light hint is appended once while the scene is dark and cut off again when light
		// returns. For example, tip T becomes T plus the hint, then goes back to T.
		String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
		if (isDark) {
			if (!tipText.contains(ambientBrightnessTip)) {
				mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
			}
		} else {
			if (tipText.contains(ambientBrightnessTip)) {
				tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
				mZXingView.getScanBoxView().setTipText(tipText);
			}
		}
	}

	@Override
	public void onScanQRCodeOpenCameraError() {
		showFailToast("打开相机出错");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The check is needed because onStart also runs before the permission is granted. Without
		// the camera permission, nothing starts.
		if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
			mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
			mZXingView.startSpotAndShowRect(); // 显示扫描框并开始识别
		}
	}

	@Override
	protected void onStop() {
		// This stops the camera only under the same permission check that let onStart start it.
		if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
			mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mZXingView.onDestroy(); // 销毁二维码扫描控件
		super.onDestroy();
	}
}
