/*
 * Card-style variant of ClassVideoBinder. It changes only the inflated layout; VideoViewHolder and
 * the binding are inherited.
 */
package com.ixnevex.community.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnevex.community.R;

public class CardVideoBinder extends ClassVideoBinder {

    public CardVideoBinder(boolean showSelect) {
        super(showSelect);
    }

    @Override
    protected VideoViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new VideoViewHolder(inflater.inflate(R.layout.fc_community_card_item_class_video, parent, false),showSelect);
    }

}
