/*
 * Binds a Matrixlist item with no image to the matrix_item_zero_img layout. All per-item display
 * is left to the shared BaseViewHolder: onBindViewHolder only stores the item on the holder and
 * then calls setView().
 */
package com.ixnevex.matrixnum.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 无图的类型
 */
public class Class0ImageBinder extends ItemViewBinder<Matrixlist, Class0ImageBinder.Image0ViewHolder> {

    /**
     * Passed to every holder through the BaseViewHolder constructor, as is userSelf.
     */
    private BinderViewCallBack viewCallBack;
    private int userSelf;

    public Class0ImageBinder(BinderViewCallBack viewCallBack, int userSelf) {
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
    }

    @NonNull
    @Override
    protected Image0ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        //从xml文件中插入一个布局，并且使用该ItemType定义的ViewHolder包装起
        Image0ViewHolder viewHolder = new Image0ViewHolder(inflater.inflate(R.layout.matrix_item_zero_img, parent, false), userSelf, viewCallBack);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Image0ViewHolder holder, @NonNull Matrixlist matrixlist) {
        // The item is assigned before setView() is called, so the holder has the current item when
        // setView runs.
        holder.matrixlist = matrixlist;
        holder.setView();
    }

    class Image0ViewHolder extends BaseViewHolder {

        public Image0ViewHolder(@NonNull View itemView, int userSelf, BinderViewCallBack viewCallBack) {
            super(itemView, userSelf, viewCallBack);
        }
    }
}
