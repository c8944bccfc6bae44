/*
 * Card-style variant of ClassOneImgBinder. It changes only the inflated layout; RightViewHolder
 * and the binding are inherited.
 */
package com.ixnevex.community.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnevex.community.R;

public class CardOneImgBinder extends ClassOneImgBinder {

    public CardOneImgBinder(boolean showSelect) {
        super(showSelect);
    }

    @Override
    protected RightViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new RightViewHolder(
                inflater.inflate(R.layout.fc_community_card_item_class_right, parent, false),showSelect);
    }

}
