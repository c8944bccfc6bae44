/*
 * Shows a centered login dialog through AnyLayer using the pop_system_login layout, then hands the
 * layer to a caller's listener so the caller can find and wire up the dialog's views. Of the three
 * callback interfaces declared here, showLoginAnyLayer uses only SystemBindListener.
 */
package com.dalvavik.ezhou.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.dalvavik.ezhou.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class AnyLayerUtils {
    public static void showLoginAnyLayer(Context mContext, final SystemBindListener listener) {
        // Outside taps and the back key cannot cancel this dialog, so the caller's bound views
        // must dismiss the layer themselves.
        AnyLayer.dialog(mContext)
                .contentView(R.layout.pop_system_login)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        // A null listener throws a NullPointerException here, when AnyLayer binds
                        // the layer's data.
                        listener.onBind(layer);
                    }
                })
                .show();
    }

    public interface BindListener {
        void onBind(Layer layer);
    }

    public interface SystemClickListener {
        void onClick(Layer layer, View view);
    }

    public interface SystemBindListener {
        void onBind(Layer layer);
    }
}
