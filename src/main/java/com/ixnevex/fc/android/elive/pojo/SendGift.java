package com.ixnevex.fc.android.elive.pojo;

/** The answer of a gift: contribution added. */
public class SendGift {
    public Integer addGxd;
}
