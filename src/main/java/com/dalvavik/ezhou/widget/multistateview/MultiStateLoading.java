/*
 * The loading page state for the multi-state container. Its view is inflated from the loading
 * layout without attaching it to the container, and no setup follows creation.
 */
package com.dalvavik.ezhou.widget.multistateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalvavik.ezhou.R;
import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class MultiStateLoading extends MultiState {


    @Override
    public View onCreateMultiStateView(Context context, LayoutInflater inflater, MultiStateContainer container) {
        return inflater.inflate(R.layout.multi_loading,container,false);
    }

    @Override
    public void onMultiStateViewCreate( View view) {

    }
}
