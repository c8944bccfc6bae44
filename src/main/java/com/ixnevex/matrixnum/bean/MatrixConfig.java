/*
 * Holds the module's settings as key/value string pairs that are read through getters; Gson fills
 * the private fields from the JSON "data" array.
 */
package com.ixnevex.matrixnum.bean;

import java.util.List;

/**
 * The media module's settings: key/value pairs.
 */
public class MatrixConfig {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
