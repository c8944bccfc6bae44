package com.ixnevex.fc.android.elive.pojo;

/** A posted comment as the service stored it; the room's socket passes it on to the other viewers. */
public class CommentRes extends Comment {
}
