/*
 * Supplies the paged list's two parts: a LiveListAdapter over the shared items, and getLiveList
 * for the plate_id argument and page number. A null data field becomes an empty page, which ends
 * paging.
 */
package com.pelbelio.news.mobile.live_xm;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.adapter.LiveListAdapter;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;

import java.util.List;

import io.reactivex.Observable;

/** The lives of a channel (live service v1; arguments plate_id, plate_name), paged. */
public class LiveListFragment extends PagedListFragment<LiveDetailsRes> {

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return new LiveListAdapter(items, this);
    }

    @Override
    protected Observable<List<LiveDetailsRes>> page(int page) {
        return Api.getInstance().service.getLiveList(requireArguments().getInt("plate_id"), page).map(res -> orEmpty(res.data));
    }
}
