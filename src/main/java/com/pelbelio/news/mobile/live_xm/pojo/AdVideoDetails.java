/*
 * Carries one ad slot and its ads through Android Parcels, for example in an intent between
 * screens. Each class writes its fields in one fixed order, and its Parcel constructor reads them
 * back in that same order, so CREATOR can rebuild it. The slot holds its ads as a typed list of
 * AdResp, and AdResp.CREATOR rebuilds each one.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One ad slot of a video: advType INFO (card or image flipper under the player, style BIGIMG or
 * not), START / END (video before or after), WATERMARK, STOP (image on pause); defineNum is the
 * picture ratio ("16:9").
 */
public class AdVideoDetails implements Parcelable {
    public String advType;
    public String style;
    public String defineNum;
    public List<AdResp> adRespList;

    public AdVideoDetails() {
    }

    /**
     * Reads in the order writeToParcel writes: three strings, then the typed list. If one side
     * changes without the other, every later value lands in the wrong field.
     */
    protected AdVideoDetails(Parcel in) {
        advType = in.readString();
        style = in.readString();
        defineNum = in.readString();
        // A null adRespList written by writeTypedList comes back as null here, not as an empty
        // list, so readers must check for null.
        adRespList = in.createTypedArrayList(AdResp.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(advType);
        dest.writeString(style);
        dest.writeString(defineNum);
        dest.writeTypedList(adRespList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this public static field to rebuild a slot from a Parcel; createFromParcel
     * passes the Parcel to the protected constructor, and newArray only allocates.
     */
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

    /** One ad: its picture or video, name, brand, tag and the page it opens. */
    public static class AdResp implements Parcelable {
        private String resource_url;
        private String name;
        private String brand_name;
        private String tag;
        private String external_url;

        public AdResp() {
        }

        /**
         * Keeps the same order as writeToParcel below: resource_url, name, brand_name, tag,
         * external_url; the two must change together.
         */
        protected AdResp(Parcel in) {
            resource_url = in.readString();
            name = in.readString();
            brand_name = in.readString();
            tag = in.readString();
            external_url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(resource_url);
            dest.writeString(name);
            dest.writeString(brand_name);
            dest.writeString(tag);
            dest.writeString(external_url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AdResp> CREATOR = new Creator<AdResp>() {
            @Override
            public AdResp createFromParcel(Parcel in) {
                return new AdResp(in);
            }

            @Override
            public AdResp[] newArray(int size) {
                return new AdResp[size];
            }
        };

        public String getResource_url() {
            return resource_url;
        }

        public String getName() {
            return name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getTag() {
            return tag;
        }

        public String getExternal_url() {
            return external_url;
        }
    }
}
