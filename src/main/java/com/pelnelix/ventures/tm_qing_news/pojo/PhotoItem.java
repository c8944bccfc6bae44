/*
 * Serializable, so it can be stored inside InformationDetails; holds one image's url and intro.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.io.Serializable;

public class PhotoItem implements Serializable {
    public String url;
    public String intro;
}
