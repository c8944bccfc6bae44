/*
 * Gson model of the home menu response: a list of plates under data, each with its template
 * settings and the services it contains.
 */
package com.pelnelix.ventures.tm_discover.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Plates extends BaseResult {

    /**
     * Null when the response has no data array.
     */
    @SerializedName("data")
    public List<Plate> plateList;

    public static class Plate {
        @SerializedName("plate_id")
        public int plateId;
        @SerializedName("plate_name")
        public String plateName;
        @SerializedName("plate_img")
        public String plateImg;
        /**
         * show_name is read as an int flag, not a boolean.
         */
        @SerializedName("show_name")
        public int showName;
        @SerializedName("template_name")
        public String templateName;
        @SerializedName("template_conf")
        public TemplateConf templateConf;
        @SerializedName("service_list")
        public List<Service> serviceLists;
    }

    /**
     * Both limit and style are kept as the strings received; nothing here converts them.
     */
    public static class TemplateConf {
        @SerializedName("limit")
        public String limit;
        @SerializedName("style")
        public String style;
    }


    /**
     * Services are Serializable, so a whole entry can be put into an Intent or Bundle; Plate and
     * TemplateConf are not.
     */
    public static class Service implements Serializable {
        @SerializedName("plate_service_id")
        public int plateServiceId;
        @SerializedName("service_id")
        public int serviceId;
        @SerializedName("plate_id")
        public int plateId;
        @SerializedName("plate_name")
        public String plateName;
        @SerializedName("service_type")
        public int serviceType;
        @SerializedName("service_name")
        public String serviceName;
        @SerializedName("android_conf")
        public String androidConf;
        @SerializedName("android_src")
        public String androidSrc;
        @SerializedName("ak")
        public String ak;
        @SerializedName("img")
        public String img;
        @SerializedName("name")
        public String name;
        /**
         * is_loc must arrive as a JSON boolean for Gson to fill it.
         */
        @SerializedName("is_loc")
        public boolean isLoc;
        @SerializedName("url")
        public String url;
        @SerializedName("thumbnail")
        public String thumbnail;
        /**
         * Screen-only state, false by default; it has no SerializedName, so Gson would fill it
         * from a showAddTag key if the JSON ever held one.
         */
        private boolean showAddTag = false;

        public boolean isShowAddTag() {
            return showAddTag;
        }

        public void setShowAddTag(boolean showAddTag) {
            this.showAddTag = showAddTag;
        }
    }
}
