/*
 * Binds a PrePagePojo of topics into a one-row, horizontally paged strip with two topics per page.
 * The height, grid manager and snapping are set once per holder, and each bind only replaces
 * TopicTextAdapter's data. TopictwoBinder inflates the same layout and changes only the rows and
 * height.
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

public class TopicOneBinder extends ItemViewBinder<PrePagePojo, TopicOneBinder.TopicViewHolder> {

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

            // 34 dp holds the single row of this grid. The two-row binder uses 68 dp with the same
            // layout.
            params.height = UITools.dip2px(itemView.getContext(), 34);
            recyclerView.setLayoutParams(params);
            // One row by two columns, so PagerGridSnapHelper snaps scrolling to whole pages of two
            // topics.
            PagerGridLayoutManager manager = new PagerGridLayoutManager(1, 2, PagerGridLayoutManager.HORIZONTAL);

            recyclerView.setLayoutManager(manager);

           new PagerGridSnapHelper().attachToRecyclerView(recyclerView);

            textAdapter = new TopicTextAdapter();
            recyclerView.setAdapter(textAdapter);
        }
    }
}
