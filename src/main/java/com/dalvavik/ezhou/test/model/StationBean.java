/*
 * Serializable holder for a list of stations, each with a name and a number.
 */
package com.dalvavik.ezhou.test.model;

import java.io.Serializable;
import java.util.List;

public class StationBean implements Serializable {
    public List<StationListBean> stationList;

    public static class StationListBean implements Serializable {
        public String stationName;
        public String stationNo;
    }
}
