/*
 * The no-network page state. Its view comes from its own layout, and a tap on its retry button is
 * forwarded to the listener registered through retry(listener).
 */
package com.dalvavik.ezhou.widget.multistateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalvavik.ezhou.R;
import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class MultiStateNoNetWork extends MultiState  {

    private OnRetryClickListener retry;

    public interface OnRetryClickListener {
        void retry();
    }

    @Override
    public View onCreateMultiStateView(Context context, LayoutInflater inflater, MultiStateContainer container) {
        return inflater.inflate(R.layout.multi_no_network,container,false);
    }

    @Override
    public void onMultiStateViewCreate( View view) {

        // The listener is read only at click time. It may be registered after the view is created,
        // but it must be in place before the user taps retry.
        view.findViewById(R.id.tvRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.retry();
            }
        });
    }

    public void retry(OnRetryClickListener listener){
        retry = listener;
    }

}
