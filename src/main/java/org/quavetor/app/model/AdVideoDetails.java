package org.quavetor.app.model;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * An advert of a report's video: where it plays (START, WATERMARK, STOP, END) and its resources;
 * the live part's video ad, with an empty resource list to start from.
 */
public class AdVideoDetails extends com.pelbelio.news.mobile.live_xm.pojo.AdVideoDetails {

    public AdVideoDetails() {
        adRespList = new ArrayList<>();
    }

    protected AdVideoDetails(Parcel in) {
        super(in);
    }

    public static final Creator<AdVideoDetails> CREATOR = new Creator<AdVideoDetails>() {
        @Override
        public AdVideoDetails createFromParcel(Parcel in) {
            return new AdVideoDetails(in);
        }

        @Override
        public AdVideoDetails[] newArray(int size) {
            return new AdVideoDetails[size];
        }
    };
}
