/*
 * Lists product spec groups (Sku), each as a title above a tag flow of its options (SkuContent),
 * and tracks one chosen option per group. The selection map is keyed by Sku id and holds the
 * chosen SkuContent id, or 0 for none. setSkuList resets it, and tag clicks in each view holder
 * update it. After every click that changes it, the listener receives the map, and callers can
 * also read it through getMap.
 */
package com.ixnevex.fc.android.elive.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.elive.R;
import com.ixnevex.fc.android.elive.pojo.Sku;
import com.ixnevex.fc.android.elive.pojo.SkuContent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GoodsSkuAdapter extends RecyclerView.Adapter<GoodsSkuAdapter.SkuViewHolder> {
    private List<Sku> skuList;
    /**
     * LinkedHashMap keeps the groups in list order. A value of 0 stands for no option chosen.
     */
    private Map<Integer, Integer> map = new LinkedHashMap<>();
    private OnSkuTagSelectListener skuTagSelectListener;
    public GoodsSkuAdapter() {
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
        map.clear();
        for (Sku sku : skuList) {
            map.put(sku.getId(), 0);
        }
        // A full refresh is needed because both the list and every selection changed.
        notifyDataSetChanged();
    }

    public List<Sku> getSkuList() {
        return skuList;
    }

    public Map<Integer, Integer> getMap() {
        return map;
    }

    @NonNull
    @Override
    public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.elive_item_goods_sku, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SkuViewHolder holder, int position) {
        holder.tvTitle.setText(skuList.get(position).getName());
        // The holder keeps the bound Sku. Its click listener, set once at construction, therefore
        // always acts on the group currently shown.
        holder.sku = skuList.get(position);

        // A new TagAdapter is built on every bind from the group's option list.
        holder.tagFlowLayout.setAdapter(new TagAdapter<SkuContent>(skuList.get(position).getContentList()) {
            @Override
            public View getView(FlowLayout parent, int position, SkuContent skuContent) {
                // The inner position shadows the row position. Each tag is an inflated TextView
                // showing the option's name.
                TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.elive_tag_flow_layout, holder.tagFlowLayout, false);
                view.setText(skuContent.getName());
                return view;
            }
        });
    }

    @Override
    public int getItemCount() {
        return skuList == null ? 0 : skuList.size();
    }

    /**
     * Holds one group's title and tag flow. The tag click logic lives here, so it is attached once
     * per holder instead of on every bind.
     */
    class SkuViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TagFlowLayout tagFlowLayout;
        private Sku sku;
        public SkuViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tagFlowLayout = view.findViewById(R.id.tag_flow);
            // 再次点击已选中的规格时取消选择
            tagFlowLayout.setOnTagClickListener((tagView, position, parent) -> {
                // An index outside the bound group's options returns false, leaving the click
                // unhandled.
                if(sku.getContentList() != null && sku.getContentList().size() > position){
                    SkuContent skuContent = sku.getContentList().get(position);
                    // The null check comes before unboxing, and the ids are compared as int
                    // values. Example: if group 5 has option 12 chosen, clicking 12 sets 5 to 0,
                    // while clicking 13 sets 5 to 13.
                    if(map.get(sku.getId()) != null && Objects.requireNonNull(map.get(sku.getId())).intValue() == skuContent.getId().intValue()){
                        map.put(sku.getId(), 0);
                    }else{
                        map.put(sku.getId(), skuContent.getId());
                    }

                    if(skuTagSelectListener != null){
                        // The listener gets the adapter's own map object, the same one getMap
                        // returns.
                        skuTagSelectListener.onSelect(map);
                    }
                    // True tells TagFlowLayout the click was handled.
                    return true;
                }
                return false;
            });
        }
    }

    public void setSkuTagSelectListener(OnSkuTagSelectListener skuTagSelectListener) {
        this.skuTagSelectListener = skuTagSelectListener;
    }

    /**
     * Called after each handled tag click with the full group-to-option selection map.
     */
    public interface OnSkuTagSelectListener{
        void onSelect(Map<Integer, Integer> map);
    }
}
