/*
 * Binds a Matrixlist item to the matrix_item_class_right layout: the shared fields are filled by
 * BaseViewHolder.setView(), and there is one small image to the right. The image is loaded through
 * setStyleImage and shown only when the item has a non-empty thumbnail; otherwise it is removed
 * from the layout.
 */
package com.ixnevex.matrixnum.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.utils.XRatioImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 右侧小图样式
 */
public class ClassRightBinder extends ItemViewBinder<Matrixlist, ClassRightBinder.RightViewHolder> {
    private BinderViewCallBack binderViewCallBack;
    private int userSelf;

    public ClassRightBinder(BinderViewCallBack binderViewCallBack, int userSelf) {
        this.binderViewCallBack = binderViewCallBack;
        this.userSelf = userSelf;
    }

    @NonNull
    @Override
    protected RightViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        //从xml文件中插入一个布局，并且使用该ItemType定义的ViewHolder包装起
        RightViewHolder viewHolder = new RightViewHolder(inflater.inflate(R.layout.matrix_item_class_right, parent, false), userSelf, binderViewCallBack);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull RightViewHolder holder, @NonNull Matrixlist matrixlist) {
        holder.matrixlist = matrixlist;
        holder.setView();
        //根据图片的状态确认显示的情况
        if (!TextUtils.isEmpty(matrixlist.thumbnail)) {
            // Here the whole thumbnail string is passed as it is, without splitting on commas.
            holder.setStyleImage(holder.image, matrixlist.thumbnail);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }
    }

    class RightViewHolder extends BaseViewHolder {
        private XRatioImageView image;

        public RightViewHolder(@NonNull View itemView, int userSelf, BinderViewCallBack viewCallBack) {
            super(itemView, userSelf, viewCallBack);
            image = itemView.findViewById(R.id.image);
        }
    }
}
