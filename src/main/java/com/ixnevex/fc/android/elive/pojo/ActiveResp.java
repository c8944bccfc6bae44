package com.ixnevex.fc.android.elive.pojo;

import com.google.gson.annotations.SerializedName;

/** An activity of a room (type 6: H5 page in the room). */
public class ActiveResp {
    public Integer type;
    @SerializedName("extends")
    private Extends extends_;

    public Extends getExtends() {
        return extends_;
    }

    /** Where the activity leads. */
    public static class Extends {
        public String url;
        public String h5Url;
    }
}
