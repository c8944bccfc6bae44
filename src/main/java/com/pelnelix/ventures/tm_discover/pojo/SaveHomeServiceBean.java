/*
 * Request body for saving the home services chosen for one plate and one member; the field names
 * are spelled like the server keys, for example plate_service_id.
 */
package com.pelnelix.ventures.tm_discover.pojo;

import java.util.List;

public class SaveHomeServiceBean {

    /**
     * plate_id
     */
    private int plate_id;

    /**
     * plate_service_id
     */
    private List<Integer> plate_service_id;

    /**
     * member_id
     */
    private int member_id;

    public int getPlate_id() {
        return plate_id;
    }

    public void setPlate_id(int plate_id) {
        this.plate_id = plate_id;
    }

    public List<Integer> getPlate_service_id() {
        return plate_service_id;
    }

    /**
     * Stores the given list of plate service ids by reference; the field stays null until this is
     * called.
     */
    public void setPlate_service_id(List<Integer> plate_service_id) {
        this.plate_service_id = plate_service_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }
}
