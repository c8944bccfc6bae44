/*
 * Card-style variant of the zero-image binder. It changes only the inflated layout; binding and
 * the Image0ViewHolder come from Class0ImageBinder.
 */
package com.ixnevex.community.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnevex.community.R;

public class Card0ImgBinder extends Class0ImageBinder {

    public Card0ImgBinder(boolean showSelect) {
        super(showSelect);
    }

    @Override
    protected Image0ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Image0ViewHolder(
                inflater.inflate(R.layout.fc_community_card_item_zero_img, parent, false),showSelect);
    }

}
