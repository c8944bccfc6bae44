/*
 * Event carrying a follow value and an id. Both are set once in the constructor and then only read
 * through the getters.
 */
package com.ixnevex.community.pojo;

public class RefreshVideoFollowEvent {
    private int follow;
    private int id;

    public int getFollow() {
        return follow;
    }

    public int getId() {
        return id;
    }

    public RefreshVideoFollowEvent(int follow, int id) {
        this.follow = follow;
        this.id = id;
    }
}
