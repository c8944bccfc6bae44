/*
 * Binds a MainPojo with up to three comma-separated images into a row of ratio image views, and
 * hides the row when img is empty. After setView fills the shared part, the addresses are split,
 * kept in imageItems and drawn into the views. Tapping a view opens the big-image viewer on
 * imageItems at that view's index, so the list order must match the views.
 */
package com.ixnevex.community.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixnevex.community.R;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.XRatioImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ClassImgTBinder extends ItemViewBinder<MainPojo, ClassImgTBinder.ThreeImgViewHolder> {

    protected boolean showSelect;

    public ClassImgTBinder(boolean showSelect) {
        this.showSelect = showSelect;
    }

    @Override
    protected ThreeImgViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ThreeImgViewHolder(inflater.inflate(R.layout.fc_community_item_three_img, parent, false),showSelect);
    }

    @Override
    protected void onBindViewHolder(@NonNull ThreeImgViewHolder holder, @NonNull MainPojo item) {
        holder.mainPojo = item;
        holder.setView();

        try {
            // On a rebind, imageItems can be the fixed-size list made by Arrays.asList on an
            // earlier bind, and clear throws on such a list. The catch logs this and lets binding
            // go on.
            holder.imageItems.clear();
        }catch (Exception e){
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(item.img)) {
            holder.linear_image.setVisibility(View.GONE);
        } else {
            holder.linear_image.setVisibility(View.VISIBLE);
            String[] images = item.img.split(",");
            // The field is replaced, not filled, and the click handlers read it only when tapped,
            // so they see this item's addresses.
            holder.imageItems = Arrays.asList(images);
            holder.setStyleImage(holder.image1, images[0]);
            holder.setStyleImage(holder.image2, images[1]);
            // Only exactly three entries show the third view. "a,b,c,d" has length 4, so image3 is
            // also cleared and hidden.
            if (images.length == 3) {
                holder.setStyleImage(holder.image3, images[2]);
                holder.image3.setVisibility(View.VISIBLE);
            } else {
                holder.setStyleImage(holder.image3, "");
                // INVISIBLE rather than GONE keeps the third slot's space in the row.
                holder.image3.setVisibility(View.INVISIBLE);

            }

        }
    }

    class ThreeImgViewHolder extends BaseViewHolder {
        private LinearLayout linear_image;
        private XRatioImageView image1;
        private XRatioImageView image2;
        private XRatioImageView image3;
        private List<String> imageItems = new ArrayList<>();

        public ThreeImgViewHolder(@NonNull View itemView,boolean showSelect) {
            super(itemView,showSelect);

            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            image3 = itemView.findViewById(R.id.image3);
            linear_image = itemView.findViewById(R.id.linear_image);

            // 0, 1 and 2 are positions in imageItems passed to the viewer.
            image1.setOnClickListener(view -> showBig(0, image1));
            image2.setOnClickListener(view -> showBig(1, image2));
            image3.setOnClickListener(view -> showBig(2, image3));


        }

        private void showBig(int pos, ImageView view) {
            CommunityUtils.showImageBigView(view, imageItems, pos);
        }
    }
}
