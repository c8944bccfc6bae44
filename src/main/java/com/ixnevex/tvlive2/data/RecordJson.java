package com.ixnevex.tvlive2.data;

/** A finished voice recording for the page: file path, base64 data and the same as a data URL. */
public class RecordJson {
    public String path;
    public String data;
    public String data2;
}
