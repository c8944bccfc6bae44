/*
 * Card-style variant of ClassLiveBinder. It changes only the inflated layout; the LiveViewHolder
 * type and the binding are inherited.
 */
package com.ixnevex.community.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnevex.community.R;

public class CardLiveBinder extends ClassLiveBinder {

    public CardLiveBinder(
            boolean showSelect) {
        super(showSelect);
    }

    @Override
    protected LiveViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new LiveViewHolder(
                inflater.inflate(R.layout.fc_community_card_item_class_live, parent, false),showSelect);
    }


}
