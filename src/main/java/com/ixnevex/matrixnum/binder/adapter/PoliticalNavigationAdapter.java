/*
 * Shows a row of navigation images from PoliticalConfig entries, sized so that all entries share
 * the screen width. The constructor fixes the item count and an available width, which is the
 * window width minus a margin that depends on that count. Each bind divides that width evenly and
 * picks a height ratio using the same count. Tapping an item hands its bound ConfigValue to
 * JumpUtils.politicalEvent.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.PoliticalConfig;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class PoliticalNavigationAdapter extends RecyclerView.Adapter<PoliticalNavigationAdapter.NavigationViewHolder> {

    private List<PoliticalConfig.ConfigValue> configValues= new ArrayList<>();
    private int width;
    /**
     * Captured once from the list size at construction. Later changes to the list change
     * getItemCount but not the image sizes.
     */
    private int length;

    public PoliticalNavigationAdapter(List<PoliticalConfig.ConfigValue> politicalConfigs, Context context) {
        this.configValues=politicalConfigs;
        length=configValues.size();
        // Four items subtract 62 dp, three subtract 56 and two subtract 51. Any other count,
        // including 1, 0 and more than 4, subtracts 45.
        switch (length){
            case 4:
                width=UITools.getWindowWidth(context)-UITools.dip2px(context,62);
                break;
            case 3:
                width=UITools.getWindowWidth(context)-UITools.dip2px(context,56);
                break;
            case 2:
                width=UITools.getWindowWidth(context)-UITools.dip2px(context,51);
                break;
            default:
                width=UITools.getWindowWidth(context)-UITools.dip2px(context,45);
                break;
        }
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavigationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                item_matrix_political_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int position) {
        PoliticalConfig.ConfigValue items = configValues.get(position);
        holder.items=items;
        ViewGroup.LayoutParams layoutParams=holder.imageThumb.getLayoutParams();
        // This is integer division, so with width 912 px and 3 items each image is 304 px wide. A
        // length of 0 never reaches this line because getItemCount then returns 0.
        layoutParams.width=width/length;
        // Four items are square. Three use 304 / 1.33 truncated to 228 px. Two are half as tall as
        // they are wide, and any other count is a quarter as tall.
        switch (length){
            case 4:
                layoutParams.height=width/length;
                break;
            case 3:
                layoutParams.height=(int)((width/length)/1.33);
                break;
            case 2:
                layoutParams.height=width/length/2;
                break;
            default:
                layoutParams.height=width/length/4;
                break;
        }
        holder.imageThumb.setLayoutParams(layoutParams);
        Glide.with(holder.itemView).load(items.img)
                .into(holder.imageThumb);
    }

    @Override
    public int getItemCount() {
        return configValues.size();
    }

    class NavigationViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageThumb;
        private PoliticalConfig.ConfigValue items;

        public NavigationViewHolder(View itemView) {
            super(itemView);
            imageThumb = itemView.findViewById(R.id.image_thumb);

            itemView.setOnClickListener(v ->
                JumpUtils.politicalEvent(itemView.getContext(), items));
        }
    }
}
