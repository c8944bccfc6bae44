package com.pelnelix.ventures.tm_discover.pojo;

import java.util.List;

/**
 * Response of getHomeServiceList: the member's home services in their saved order.
 */
public class HomeServiceListBean extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One home service. The fields without accessors carry the rest of the service through the
     * JSON round trip into Plates.Service when it is tapped.
     */
    public static class DataBean {
        private String name;
        private String img;
        private int plate_service_id;
        private int service_id;
        private int is_more;
        private int service_type;
        private String service_name;
        private String url;
        private String thumbnail;
        private String android_src;
        private String android_conf;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getPlate_service_id() {
            return plate_service_id;
        }

        public void setPlate_service_id(int plate_service_id) {
            this.plate_service_id = plate_service_id;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public int getIs_more() {
            return is_more;
        }
    }
}
