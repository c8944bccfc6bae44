package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One area of the area map with its matrix accounts.
 */
public class CityMatrixResp {
    public Data data;

    public static class Data {
        @SerializedName("area")
        public AreaBean areaBean;
        public List<Matrixlist> matrixList;
    }

    public static class AreaBean {
        public int id;
        public String name;
        public String desc;
    }
}
