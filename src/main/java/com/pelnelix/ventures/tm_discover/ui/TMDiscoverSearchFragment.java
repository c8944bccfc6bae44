/*
 * Shows, in a four-column grid backed by PagerGridAdapter, the services from a given list of
 * plates whose names contain a search key. The plates and key arrive through arguments built by
 * newInstance, and setKeys can rerun the filter later.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.adapter.PagerGridAdapter;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TMDiscoverSearchFragment extends BaseFragment {
    private PagerGridAdapter pagerGridAdapter;
    private RecyclerView recycler;
    private List<Plates.Plate> plates = new ArrayList<>();
    private List<Plates.Service> serviceList = new ArrayList<>();

    public static TMDiscoverSearchFragment newInstance(List<Plates.Plate> serviceIndexBeans, String keys) {
        Bundle bundle = new Bundle();
        // Stored as Serializable, so the list passed in must be a serializable implementation such
        // as ArrayList, or this cast throws.
        bundle.putSerializable("list", (Serializable) serviceIndexBeans);
        bundle.putString("keys", keys);
        TMDiscoverSearchFragment fragment = new TMDiscoverSearchFragment();
        //传入参数
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_discover_search_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = view.findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 4);
        recycler.setLayoutManager(layoutManager);
        pagerGridAdapter = new PagerGridAdapter();
        recycler.setAdapter(pagerGridAdapter);
        //接收参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Replaces the empty default list; if the "list" key is absent this becomes null, and
            // setKeys then hands the adapter an empty list.
            plates = (List<Plates.Plate>) bundle.getSerializable("list");
            String keys = bundle.getString("keys");
            setKeys(keys);
        }
    }

    /**
     * Rebuilds the shared serviceList from every plate and passes it to the adapter, so it needs
     * onViewCreated to have created the adapter first; each plate must have a non-null
     * serviceLists.
     */
    public void setKeys(String keys) {
        serviceList.clear();
        if (plates != null && plates.size() > 0) {
            for (int i = 0; i < plates.size(); i++) {
                for (int j = 0; j < plates.get(i).serviceLists.size(); j++) {
                    Plates.Service service = plates.get(i).serviceLists.get(j);
                    // Case-sensitive substring match: the key "pay" matches "paybill" but not
                    // "Pay", and an empty key matches every service.
                    if (service.serviceName.contains(keys)) {
                        serviceList.add(service);
                    }
                }
            }
        }
        pagerGridAdapter.setDatas(serviceList);
    }
}
