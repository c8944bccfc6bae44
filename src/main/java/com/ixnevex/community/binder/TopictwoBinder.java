/*
 * Binds a PrePagePojo of topics into a two-row grid that pages horizontally, with two columns and
 * four topics per page. It inflates the same layout as TopicOneBinder and differs only in row
 * count and height. Setup happens once per holder, and each bind only replaces TopicTextAdapter's
 * data.
 */
package com.ixnevex.community.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.PrePagePojo;
import com.ixnevex.community.binder.adapter.TopicTextAdapter;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.view.InnerRecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class TopictwoBinder extends ItemViewBinder<PrePagePojo, TopictwoBinder.TopicViewHolder> {

    @Override
    protected TopicViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TopicViewHolder(inflater.inflate(R.layout.fc_community_item_main_one_topic_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TopicViewHolder holder, @NonNull PrePagePojo item) {
        holder.textAdapter.setDatas(item.getData);
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        private InnerRecyclerView recyclerView;
        private TopicTextAdapter textAdapter;

        public TopicViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);


            // The cast requires the RecyclerView's parent in this layout to be a LinearLayout;
            // with any other parent it throws.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();

            // 68 dp is two 34 dp bands, one per row, twice the height TopicOneBinder sets for its
            // single row.
            params.height = UITools.dip2px(itemView.getContext(), 68);
            recyclerView.setLayoutParams(params);

            // Two rows by two columns; PagerGridSnapHelper then snaps scrolling to whole pages of
            // four topics.
            PagerGridLayoutManager manager = new PagerGridLayoutManager(2, 2, PagerGridLayoutManager.HORIZONTAL);

            recyclerView.setLayoutManager(manager);
            new PagerGridSnapHelper().attachToRecyclerView(recyclerView);
            textAdapter = new TopicTextAdapter();
            recyclerView.setAdapter(textAdapter);
        }
    }
}
