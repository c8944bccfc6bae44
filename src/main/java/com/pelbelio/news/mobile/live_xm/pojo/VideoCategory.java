package com.pelbelio.news.mobile.live_xm.pojo;

/** One channel (plate) of the video or live home: its page is a list, an H5 page or a component. */
public class VideoCategory {
    private int plate_id;
    private String plate_name;
    private int other_plate_id;
    private int other_class_id;
    private int is_component;
    private String component_id;
    private int template_id;

    public int getPlate_id() {
        return plate_id;
    }

    public String getPlate_name() {
        return plate_name;
    }

    public int getOther_plate_id() {
        return other_plate_id;
    }

    public int getOther_class_id() {
        return other_class_id;
    }

    public int getIs_component() {
        return is_component;
    }

    public String getComponent_id() {
        return component_id;
    }

    public int getTemplate_id() {
        return template_id;
    }
}
