/*
 * Binds a PrePagePojo of topics into a paged grid with a dot indicator. The grid shows three rows
 * by two columns per page and snaps a whole page at a time. The indicator gets one dot per page
 * and is shown only when there is more than one page. Each page change writes the index back to
 * the item, so binding the item again restores the indicator position.
 */
package com.ixnevex.community.binder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.PrePagePojo;
import com.ixnevex.community.binder.adapter.TopicTextAdapter;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.view.InnerRecyclerView;
import com.ixnevex.community.view.RectangleNavigator;

import me.drakeet.multitype.ItemViewBinder;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TopicBinder extends ItemViewBinder<PrePagePojo, TopicBinder.TopicViewHolder> {

    @Override
    protected TopicViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TopicViewHolder(inflater.inflate(R.layout.fc_community_item_main_topic_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TopicViewHolder holder, @NonNull PrePagePojo item) {

        // Stored so the page listener set up in the constructor can write the selected page into
        // this item.
        holder.item = item;

        holder.textAdapter.setDatas(item.getData);

        // Null data counts as zero topics.
        int size = 0;
        if (item.getData != null) {
            size = item.getData.size();
        }
        // Page count, rounded up, with six topics per page
        size += 5;
        // For example, 7 topics give 12 / 6 = 2 pages, 6 give 11 / 6 = 1, and 0 give 0. The
        // indicator therefore appears only from seven topics on.
        int count = size / 6;

        if (count > 1) {
            holder.navigator.setCircleCount(count);
            // Moves the dot to the page saved on the item by the listener below.
            holder.navigator.onPageSelected(item.discoverPageIndex);
            holder.magicIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.magicIndicator.setVisibility(View.GONE);
        }


    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        private InnerRecyclerView recyclerView;
        private TopicTextAdapter textAdapter;

        private MagicIndicator magicIndicator;
        private RectangleNavigator navigator;

        private PrePagePojo item;

        public TopicViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            magicIndicator = itemView.findViewById(R.id.magic_indicator);

            navigator = new RectangleNavigator(itemView.getContext());
            navigator.setDotGravity(2);
            navigator.setSelectColor(Color.parseColor("#EA807C"));
            navigator.setSpacing(UITools.dip2px(itemView.getContext(), 20));
            magicIndicator.setNavigator(navigator);
            // Three rows by two columns gives the six topics per page that the page count in
            // onBindViewHolder assumes.
            PagerGridLayoutManager manager = new PagerGridLayoutManager(3, 2, PagerGridLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            new PagerGridSnapHelper().attachToRecyclerView(recyclerView);
            manager.setPageListener(new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSizeChanged(int pageSize) {

                }

                @Override
                public void onPageSelect(int pageIndex) {
                    // The index is saved on the item, not the holder, so it stays with the data
                    // when the holder is recycled.
                    item.discoverPageIndex = pageIndex;
                    magicIndicator.onPageSelected(pageIndex);
                }
            });
            textAdapter = new TopicTextAdapter();
            recyclerView.setAdapter(textAdapter);
        }
    }
}
