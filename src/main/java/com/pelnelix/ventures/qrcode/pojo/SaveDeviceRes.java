package com.pelnelix.ventures.qrcode.pojo;

/** Answer to a saved promotion scan: the message to show. */
public class SaveDeviceRes {
    public int code;
    public String msg;
}
