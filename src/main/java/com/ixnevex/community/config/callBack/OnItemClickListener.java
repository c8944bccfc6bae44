/*
 * Single callback that carries the clicked item's position.
 */
package com.ixnevex.community.config.callBack;

public interface OnItemClickListener {
    void onItemListener(int position);
}
