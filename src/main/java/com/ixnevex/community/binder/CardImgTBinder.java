/*
 * Binds a feed item that shows up to three images below the shared card views. onBindViewHolder
 * first lets BaseViewHolder fill the common parts, then splits the comma-separated img string into
 * URLs and loads them into image1 to image3. It keeps that list so a tapped image can open the
 * full-size viewer at its index.
 */
package com.ixnevex.community.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnevex.community.R;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.GlideUtils;
import com.ixnevex.community.utils.XRatioImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class CardImgTBinder extends ItemViewBinder<MainPojo, CardImgTBinder.CardImgTViewHolder> {
    /**
     * Passed to each holder so pinned items get the top icon.
     */
    protected  boolean showSelect;
    public CardImgTBinder(boolean showSelect) {
        this.showSelect=showSelect;
    }

    @Override
    protected CardImgTViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CardImgTViewHolder(
                inflater.inflate(R.layout.fc_community_card_item_three_img, parent, false),showSelect);
    }

    @Override
    protected void onBindViewHolder(CardImgTViewHolder holder, MainPojo item) {
        holder.mainPojo = item;
        holder.setView();
        try {
            // Wrapped in try because an earlier bind may have stored a fixed-size list from
            // Arrays.asList, and clear on that list throws.
            holder.imageItems.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty img hides the whole image row.
        if (TextUtils.isEmpty(item.img)) {
            holder.linear_image.setVisibility(View.GONE);
        } else {
            holder.linear_image.setVisibility(View.VISIBLE);
            String[] split = item.img.split(",");
            holder.imageItems = Arrays.asList(split);
            // split[0] and split[1] are read without a length check, so img must hold at least two
            // URLs. For example, "a,b" loads two images and hides image3, while "a,b,c" shows all
            // three.
            GlideUtils.nornalImage(holder.itemView.getContext(), split[0], holder.image1);
            GlideUtils.nornalImage(holder.itemView.getContext(), split[1], holder.image2);
            // image3 becomes INVISIBLE rather than GONE, so its slot still takes up space in the
            // row.
            if (split.length == 3) {
                GlideUtils.nornalImage(holder.itemView.getContext(), split[2], holder.image3);
                holder.image3.setVisibility(View.VISIBLE);
            } else {
                holder.image3.setVisibility(View.INVISIBLE);
            }
        }
    }




    /**
     * Adds the three image views and the URL list for the viewer; image1 to image3 match list
     * indices 0 to 2.
     */
    class CardImgTViewHolder extends BaseViewHolder {


        private XRatioImageView image1;
        private XRatioImageView image2;
        private XRatioImageView image3;
        private LinearLayout linear_image;
        private List<String> imageItems=new ArrayList<>();

        public CardImgTViewHolder(View view, boolean showSelect) {
            super(view, showSelect);

            image1 = view.findViewById(R.id.image1);
            image2 = view.findViewById(R.id.image2);
            image3 = view.findViewById(R.id.image3);
            linear_image = view.findViewById(R.id.linear_image);

            // Each image passes its fixed index, so the viewer opens at that position in
            // imageItems.
            image1.setOnClickListener(v -> showBig(0, image1));
            image2.setOnClickListener(v -> showBig(1, image2));
            image3.setOnClickListener(v -> showBig(2, image3));
        }

        private void showBig(int position, ImageView imageView) {
            CommunityUtils.showImageBigView(imageView, imageItems, position);
        }


    }


}
