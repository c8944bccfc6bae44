/*
 * Routes taps from the media home. A banner opens either a matrix account page or a web page whose
 * title, address and thumbnail go in the extras. A publish menu entry opens a composer or, once
 * binding succeeds, the user's account page. Both methods only start screens and return nothing.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.ixnevex.community.config.callBack.IdentityCallBack;
import com.ixnevex.community.ui.web.MatrixH5Activity;
import com.ixnevex.matrixnum.bean.BannerResp;
import com.ixnevex.matrixnum.bean.MenuResp;

/**
 * Where the media home's banners and publish menu lead.
 */
public class JumpUtils {

    /** relation_type 2 opens the matrix account relation_id; otherwise a non-empty url opens as a web page. */
    public static void bannerJump(Context context, BannerResp banner) {
        // relation_type is checked before url, so a type 2 banner opens the account even when it
        // also carries a url. A banner with neither does nothing.
        if (banner.relation_type == 2) {
            StartClassUtils.startPersonMatrix(context, banner.relation_id);
        } else if (!TextUtils.isEmpty(banner.url)) {
            Intent intent = new Intent(context, MatrixH5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", banner.title);
            bundle.putString("LOAD_URL", banner.url);
            // The banner title doubles as the page description.
            bundle.putString("DESCRIPTION", banner.title);
            bundle.putString("THUMBNAIL", banner.img);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * The publish menu entry at position: 1 manuscript, 2 atlas, 3 short video, -1 the user's own
     * account page (bound to the logged-in user first).
     */
    public static void popupListener(Fragment fragment, Context context, PopupWindow popupWindow, MenuResp menuResp, int position) {
        // position only indexes menuDataList; the entry's id picks the target. An unknown id falls
        // to default and does nothing.
        switch (menuResp.menuDataList.get(position).id) {
            case 1:
                StartClassUtils.startManuscript(context);
                break;
            case 2:
                StartClassUtils.startAtlas(context, "Atlas_type");
                break;
            case 3:
                StartClassUtils.startShortActivity(context);
                break;
            case -1:
                // Binding reports back through the callback: the page opens from onSuccess with
                // the id it gives, and a failure shows its message as a long toast.
                com.ixnevex.community.utils.MatrixnumUtis.bindMatrix(context, new IdentityCallBack() {
                    @Override
                    public void onSuccess(int matrixId) {
                        StartClassUtils.startPersonMatrix(context, matrixId);
                    }

                    @Override
                    public void onFailder(String msg) {
                        UITools.toastShowLong(context, msg);
                    }
                });
                break;
            default:
                break;
        }
    }
}
