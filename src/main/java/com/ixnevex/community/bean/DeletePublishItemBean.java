package com.ixnevex.community.bean;

/**
 * EventBus event: a published item was deleted; feeds drop the matching card.
 */
public class DeletePublishItemBean {
    private int id;
    private int matrixID;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMatrixID() {
        return matrixID;
    }

    public void setMatrixID(int matrixID) {
        this.matrixID = matrixID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
