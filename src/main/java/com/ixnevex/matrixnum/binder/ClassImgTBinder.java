/*
 * Binds a Matrixlist item to the matrix_item_three_img layout, showing up to three thumbnails in a
 * row below the shared fields filled by BaseViewHolder.setView(). The comma-separated thumbnail
 * string decides which of the three image views get a URL, and setStyleImage loads each one.
 */
package com.ixnevex.matrixnum.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.utils.XRatioImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 包含3张图片的样式
 */
public class ClassImgTBinder extends ItemViewBinder<Matrixlist, ClassImgTBinder.ThreeImgViewHolder> {

    private BinderViewCallBack viewCallBack;
    private int userSelf;

    public ClassImgTBinder(BinderViewCallBack viewCallBack, int userSelf) {
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
    }

    @NonNull
    @Override
    protected ThreeImgViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        //从xml文件中插入一个布局，并且使用该ItemType定义的ViewHolder包装起来
        ThreeImgViewHolder viewHolder = new ThreeImgViewHolder(inflater.inflate(R.layout.matrix_item_three_img, parent, false), userSelf, viewCallBack);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ThreeImgViewHolder holder, @NonNull Matrixlist matrixlist) {
        holder.matrixlist = matrixlist;
        holder.setView();
        // TextUtils.isEmpty is true for both null and "", so an item without thumbnails hides the
        // whole image row.
        if (TextUtils.isEmpty(matrixlist.thumbnail)) {
            holder.linear_image.setVisibility(View.GONE);
        } else {
            holder.linear_image.setVisibility(View.VISIBLE);
            String[] thumbnail = matrixlist.thumbnail.split(",");
            holder.setStyleImage(holder.image1, thumbnail[0]);
            holder.setStyleImage(holder.image2, thumbnail[1]);
            // image3 gets a URL only when there are exactly three pieces. For example, "a,b" and
            // "a,b,c,d" both pass "" to image3.
            if (thumbnail.length == 3) {
                holder.setStyleImage(holder.image3, thumbnail[2]);
            } else {
                holder.setStyleImage(holder.image3, "");
            }
        }
    }

    class ThreeImgViewHolder extends BaseViewHolder {
        private XRatioImageView image1, image2, image3;
        private LinearLayout linear_image;

        public ThreeImgViewHolder(@NonNull View itemView, int userSelf, BinderViewCallBack viewCallBack) {
            super(itemView, userSelf, viewCallBack);
            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            image3 = itemView.findViewById(R.id.image3);
            linear_image = itemView.findViewById(R.id.linear_image);
        }
    }
}
