/*
 * Card-style variant of ClassCommunityBinder. It changes only the inflated layout; the ViewHolder
 * type and the binding are inherited.
 */
package com.ixnevex.community.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnevex.community.R;

public class CardCommunityBinder extends ClassCommunityBinder {

    public CardCommunityBinder(boolean showSelect) {
        super(showSelect);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(
                inflater.inflate(R.layout.fc_community_card_item_matrix_community1_layout, parent, false),showSelect);
    }


}
