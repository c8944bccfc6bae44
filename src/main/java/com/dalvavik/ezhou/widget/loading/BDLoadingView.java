/*
 * A modal loading dialog. The static factory builds it with the loading layout and style, sets or
 * hides its message, applies the cancel settings, centres the window with light dimming, and shows
 * it. When the window's focus changes, the image's frame animation starts.
 */
package com.dalvavik.ezhou.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvavik.ezhou.R;

public class BDLoadingView extends Dialog {

	public BDLoadingView(Context context, int theme)
	{
		super(context, theme);
	}

	public BDLoadingView(Context context) {
		super(context);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// The content view must already be set, as the factory does it, or these lookups find
		// nothing. The image background is cast to an AnimationDrawable and started on every focus
		// change, including when focus is lost.
		ImageView imv = this.findViewById(R.id.ivPic);
		AnimationDrawable anim = (AnimationDrawable) imv.getBackground();
		anim.start();
	}

	/**
	 * 设置消息
	 * @param message
	 */
	public void setMessage(CharSequence message)
	{
		TextView tvMsg = this.findViewById(R.id.tvMsg);
		// Null or empty text hides the message row with GONE so it takes no space. Otherwise the
		// row is made visible with the new text.
		if (message != null && message.length() > 0)
		{
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg = this.findViewById(R.id.tvMsg);
			tvMsg.setText(message);
			tvMsg.invalidate();
		} else {
			tvMsg.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates, configures and shows a loading dialog.
	 */
	public static BDLoadingView getBDLoadingView(Context context,
												 CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
		BDLoadingView bdLoadingView = new BDLoadingView(context,R.style.BDLoadingViewStyle);
		bdLoadingView.setTitle("");
		bdLoadingView.setContentView(R.layout.widget_loading);

		// This applies the same null or empty rule as setMessage, before the dialog is first
		// shown.
		if (message == null || message.length() == 0) {
			bdLoadingView.findViewById(R.id.tvMsg).setVisibility(View.GONE);
		} else {
			bdLoadingView.findViewById(R.id.tvMsg).setVisibility(View.VISIBLE);
			TextView txt = bdLoadingView.findViewById(R.id.tvMsg);
			txt.setText(message);
		}
		bdLoadingView.setCancelable(cancelable);
		bdLoadingView.setOnCancelListener(cancelListener);
		Window window = bdLoadingView.getWindow();
		// A dim amount of 0.2 darkens what lies behind only lightly. setAttributes applies both
		// the gravity and the dim change.
		window.getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.2f;
		window.setAttributes(lp);
		bdLoadingView.show();
		return bdLoadingView;
	}

}
