/*
 * Binds a MainPojo with one or two comma-separated images next to the shared content, and loads
 * each address with Glide. imageItems collects the shown addresses in view order, so a tap on the
 * first or second view opens the big-image viewer at index 0 or 1. When img is empty, both views
 * are removed from the layout.
 */
package com.ixnevex.community.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ixnevex.community.R;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.XRatioImageView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ClassOneImgBinder extends ItemViewBinder<MainPojo, ClassOneImgBinder.RightViewHolder> {

    protected boolean showSelect;

    public ClassOneImgBinder(boolean showSelect) {
        this.showSelect = showSelect;
    }

    @Override
    protected RightViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new RightViewHolder(inflater.inflate(R.layout.fc_community_item_class_right, parent, false),showSelect);
    }

    @Override
    protected void onBindViewHolder(@NonNull RightViewHolder holder, @NonNull MainPojo item) {
        holder.mainPojo = item;
        holder.setView();

        try {
            // imageItems is an ArrayList here, so clear succeeds. Clearing first keeps a recycled
            // holder's old addresses out of the viewer list.
            holder.imageItems.clear();
        }catch (Exception e){
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(item.img)) {
            holder.image.setVisibility(View.GONE);
            holder.image2.setVisibility(View.GONE);
        } else {
            String[] images = item.img.split(",");
            // split drops trailing empty entries, so an img of only commas such as ",," gives a
            // zero-length array. That case reaches the else branch, which hides the first view.
            if (images.length > 0) {
                holder.imageItems.add(images[0]);
                Glide.with(holder.image).load(images[0]).into(holder.image);
                // The second view is shown when there are at least two entries. Entries after the
                // second are ignored.
                if (images.length >= 2) {
                    holder.imageItems.add(images[1]);
                    Glide.with(holder.image2).load(images[1]).into(holder.image2);
                    holder.image2.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the second view's space, unlike the GONE used when img is
                    // empty.
                    holder.image2.setVisibility(View.INVISIBLE);
                }
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }

        }
    }


    class RightViewHolder extends BaseViewHolder {
        private XRatioImageView image;

        private XRatioImageView image2;
        private List<String> imageItems = new ArrayList<>();
        public RightViewHolder(@NonNull View itemView,boolean showSelect) {
            super(itemView,showSelect);
            image = itemView.findViewById(R.id.image);
            image2 = itemView.findViewById(R.id.image2);
            // Both listeners read imageItems when tapped, so they use whatever the latest bind
            // stored there.
            image.setOnClickListener(view -> CommunityUtils.showImageBigView(image,imageItems,0));
            image2.setOnClickListener(view -> CommunityUtils.showImageBigView(image2,imageItems,1));
        }
    }
}
