/*
 * Binds feed items that have no media. The holder adds nothing to BaseViewHolder, so binding only
 * stores the item and calls setView. showSelect is kept as a protected field so that subclasses,
 * such as the card variant, can pass it to the holders they create.
 */
package com.ixnevex.community.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.community.R;
import com.ixnevex.community.pojo.MainPojo;

import me.drakeet.multitype.ItemViewBinder;

public class Class0ImageBinder extends ItemViewBinder<MainPojo, Class0ImageBinder.Image0ViewHolder> {
    /**
     * Decides whether pinned items get the top icon in their holders.
     */
    protected boolean showSelect;

    public Class0ImageBinder(boolean showSelect) {
        this.showSelect = showSelect;
    }

    @Override
    protected Image0ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Image0ViewHolder(
                inflater.inflate(R.layout.fc_community_item_zero_img, parent, false), showSelect);
    }

    @Override
    protected void onBindViewHolder(Image0ViewHolder holder, MainPojo item) {
        // mainPojo has to be set before setView, which reads it throughout.
        holder.mainPojo = item;
        holder.setView();
    }

    public class Image0ViewHolder extends BaseViewHolder {


        public Image0ViewHolder(View view, boolean showSelect) {
            super(view, showSelect);

        }


    }
}
