package org.quavetor.app.model;

/**
 * The json_parameter of a page that opens the disclose screens: the column, the report and what to show.
 */
public class AndroidParam {
    public String specID;
    public String newsId;
    public String type;
}
