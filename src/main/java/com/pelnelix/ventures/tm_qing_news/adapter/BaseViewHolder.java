/*
 * Base holder for news rows: it reads the site config when created, and for rows whose layout has
 * a live_state view it shows the live state of moduleInfo, which the caller sets before setLive. A
 * count-down view, where the layout has one, appears only before a live that has a start time.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.LiveModuleInfo;

/** Holder of a news row: the site config, and the live state label of live items. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public AppConfig.Config config;
    public TextView liveState;
    public LiveModuleInfo moduleInfo;
    private final View liveDownTime;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        config = AppConfiger.getInstance().getConfig(itemView.getContext());
        liveState = itemView.findViewById(R.id.live_state);
        liveDownTime = itemView.findViewById(R.id.live_down_time);
    }

    /** Shows the live state (before, now, after) of moduleInfo. */
    public void setLive() {
        if (liveState == null) {
            return;
        }
        if (moduleInfo == null) {
            liveState.setVisibility(View.GONE);
            return;
        }
        liveState.setVisibility(View.VISIBLE);
        // Status 1 is live now and 2 is ended; any other value, 0 included, shows the not-started
        // label.
        int id = moduleInfo.status == 1 ? R.string.tm_qing_news_live_state_now
                : moduleInfo.status == 2 ? R.string.tm_qing_news_live_state_after : R.string.tm_qing_news_live_state_before;
        liveState.setText(id);
        // A count-down needs status 0 and a start time, so status 3 gets the not-started label but
        // no count-down.
        setLiveDownViewState(moduleInfo.status == 0 && !android.text.TextUtils.isEmpty(moduleInfo.startTime));
    }

    /** Shows or hides the count-down before a live starts. */
    public void setLiveDownViewState(boolean show) {
        if (liveDownTime == null) {
            return;
        }
        liveDownTime.setVisibility(show ? View.VISIBLE : View.GONE);
        // The remaining time is computed once per call and not refreshed afterwards; a view that
        // is not a TextView is only shown or hidden.
        if (show && liveDownTime instanceof TextView && moduleInfo != null) {
            ((TextView) liveDownTime).setText(UIUtils.getRemainingTime(moduleInfo.startTime, itemView.getContext()));
        }
    }
}
