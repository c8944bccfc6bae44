package com.pelnelix.ventures.tm_discover.viewbinder;

import android.view.View;

import com.pelnelix.ventures.tm_discover.common.HistoryManger;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

/**
 * A service cell whose taps are recorded in the history before the service opens.
 */
public class RecordViewBinder extends ServiceViewBinder {

    @Override
    protected void onClick(View view, Plates.Service item) {
        HistoryManger.getInstance().addCache(item);
        HistoryManger.getInstance().saveHistory(view.getContext());
        super.onClick(view, item);
    }
}
