/*
 * Shows a popup of report reasons anchored to a view, and passes the tapped reason's text plus the
 * caller's content to a callback. One shared click listener serves all six reason views. Each tap
 * dismisses the popup first, then reports.
 */
package com.ixnevex.community.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.community.R;

import me.bravanex.android.views.pop.Popup;
import me.bravanex.android.views.pop.Popups;

/**
 * 举报方法
 */
public class ReportPop {
    /**
     * Receives the tapped reason label and the same content object that was given to show, so
     * callers can pass through any item type unchanged.
     */
    public interface OnReportListener<T> {
        void onReport(String reason, T content);
    }

    public static <T> void show(View anchor, OnReportListener<T> submit, T content) {
        Context context = anchor.getContext();
        Popup mPopup = Popups.popup(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.fc_community_layout_report, null);
        // The reason is read from the clicked view's displayed text. A tap on a view that is not a
        // TextView, or a null submit, only closes the popup.
        View.OnClickListener clickListener = (v) -> {
            mPopup.dismiss();

            if (v instanceof TextView) {
                String text = ((TextView) v).getText().toString();
                if (submit != null) {
                    submit.onReport(text, content);
                }
            }
        };

        contentView.findViewById(R.id.tv_report_weifa).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_report_xujia).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_report_seq).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_report_ad).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_report_mm).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_report_bk).setOnClickListener(clickListener);

        // Sets a 0.6 dim behind the popup, shifts it 180 along x, and gives it a white rounded
        // background with a 20 by 20 arrow. It is then shown against the anchor.
        mPopup.view(contentView)
                .dimAmount(0.6f)
                .offsetX(-180)
                .bgColor(Color.WHITE)
                .preferredDirection(0)
                .arrow(true)
                .radius(10)
                .arrowSize(20, 20)
                .show(anchor);
    }
}
