/*
 * A mutable holder for one service in the home-services editor, filled through setters and passed
 * to onClickChildListener.onClick; id and serviceID are separate fields that no code here keeps in
 * step.
 */
package com.pelnelix.ventures.tm_discover.pojo;

/**
 * A service added to or removed from the home services while editing.
 */
public class ServiceBean {
    private int id;
    private String icon;
    private String title;
    private int serviceID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getServiceID() {
        return serviceID;
    }

    public void setServiceID(int serviceID) {
        this.serviceID = serviceID;
    }
}
