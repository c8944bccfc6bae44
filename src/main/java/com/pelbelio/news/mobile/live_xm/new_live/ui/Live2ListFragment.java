/*
 * Shows the v2 lives of one channel as big cards, page by page: PagedListFragment calls page(n)
 * for each page it needs and builds its list on the adapter from adapter(), which draws from the
 * shared items list. Each request names the site by Config's base URL and the channel by the
 * plate_id argument.
 */
package com.pelbelio.news.mobile.live_xm.new_live.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.pelbelio.news.mobile.live_xm.PagedListFragment;
import com.pelbelio.news.mobile.live_xm.network.Api2;
import com.pelbelio.news.mobile.live_xm.new_live.viewbinder.Live2BigBinder;
import com.pelbelio.news.mobile.live_xm.pojo.Live2Details;

import java.util.List;

import io.reactivex.Observable;
import me.drakeet.multitype.MultiTypeAdapter;

/** The lives of a channel (live service v2; arguments plate_id, plate_name), paged, as big cards. */
public class Live2ListFragment extends PagedListFragment<Live2Details> {

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(Live2Details.class, new Live2BigBinder());
        return adapter;
    }

    @Override
    protected Observable<List<Live2Details>> page(int page) {
        // requireArguments throws when the fragment was given no arguments, and a missing plate_id
        // reads as 0.
        return Api2.getService().getLiveList(Config.getInstance().getBaseUrl(), requireArguments().getInt("plate_id"), page)
                .map(res -> orEmpty(res.data));
    }
}
