package org.quavetor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An advert of a report's video: where it plays (START, WATERMARK, STOP, END) and its resources.
 */
public class AdVideoDetails implements Parcelable {
    public String advType;
    public List<AdResp> adRespList = new ArrayList<>();

    public AdVideoDetails() {
    }

    protected AdVideoDetails(Parcel in) {
        advType = in.readString();
        adRespList = in.createTypedArrayList(AdResp.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(advType);
        dest.writeTypedList(adRespList);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public static class AdResp implements Parcelable {
        private String resource_url;
        private String external_url;

        public String getResource_url() {
            return resource_url;
        }

        public String getExternal_url() {
            return external_url;
        }

        AdResp(Parcel in) {
            resource_url = in.readString();
            external_url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(resource_url);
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
    }
}
