/*
 * Two position-based callbacks: one for showing more, one for an item click.
 */
package com.ixnevex.community.config.callBack;

public interface CommentCallBack {
    void showMore(int position);
    void onItemlickListener(int position);
}
