/*
 * Shows an area map together with the selected city's name, description and a horizontal list of
 * matrix entries fetched from the server. onViewCreated wires the views and adapter, then loads a
 * fixed starting city; later taps on the map view go through the same loadData path with another
 * city id. Each request runs on the io scheduler, its result is applied on the main thread, and
 * its subscription is held in disposables until onDestroyView clears them.
 */
package com.ixnevex.matrixnum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.CityMatrixResp;
import com.ixnevex.matrixnum.binder.adapter.MatrixMapAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.MatrixnumUtis;
import com.ixnevex.matrixnum.view.AreaMapView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AreaMapFragment extends BaseFragment {
    private AreaMapView mapView;

    private TextView tvArea, tvContent;

    private RecyclerView mRecycler;

    private MatrixMapAdapter mapAdapter;

    private CityMatrixResp cityMatrixResp;

    private Disposables disposables = new Disposables();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_layout_area_map, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        MatrixnumUtis.initModule(getContext());

        mapView = v.findViewById(R.id.areaMap);
        tvArea = v.findViewById(R.id.tv_area);
        tvContent = v.findViewById(R.id.tv_content);
        mRecycler = v.findViewById(R.id.recycler_map);

        // The list scrolls sideways, so entries sit in one row under the area text.
        LinearLayoutManager manager = new LinearLayoutManager(v.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(manager);
        mapAdapter = new MatrixMapAdapter();
        mRecycler.setAdapter(mapAdapter);

        // The map view hands an int to this method reference, and loadData uses it unchanged as
        // the city id.
        mapView.setOnViewClickListener(this::loadData);
        // The first load uses this fixed id.
        loadData(150100);
    }

    private void loadData(int cityId) {
        Disposable disposable = Api.getInstance().service.getAreaMatrix(cityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cityMatrixResp -> {
            // A null response or a missing data block leaves the text and list as they were, and
            // request errors are only printed.
            if (cityMatrixResp != null &&
                    cityMatrixResp.data != null) {
                // The lambda parameter hides the field, so this is needed to keep the latest
                // response.
                this.cityMatrixResp = cityMatrixResp;
                tvArea.setText(cityMatrixResp.data.areaBean.name);
                tvContent.setText(this.cityMatrixResp.data.areaBean.desc);
                mapAdapter.addList(this.cityMatrixResp.data.matrixList);

            }
        }, e -> e.printStackTrace());
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view is torn down, since the callbacks write to its text views and
        // adapter.
        disposables.clear();
        super.onDestroyView();
    }
}
