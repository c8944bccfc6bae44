package com.ixnevex.fc.android.elive.pojo;

/** A liver, viewer or the signed-in user as the room shows them. */
public class UserInfo {
    public Long id;
    public Long matrixId;
    public String name;
    public String portrait;
    public Integer fansNum;
    public Integer isFollow;
    public Integer userLevel;
    public Integer liverLevel;
    public Double balance;
    public Integer sendGxd;
    public Integer getGxd;
}
