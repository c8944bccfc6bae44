package com.pelnelix.ventures.tm_qing_news.pojo;

/** A picture or video of a hotline message. */
public class AllPeopleMediaBean {
    public String url;
    public String duration;
    public boolean pic;

    public boolean isPic() {
        return pic;
    }

    public void setPic(boolean pic) {
        this.pic = pic;
    }
}
