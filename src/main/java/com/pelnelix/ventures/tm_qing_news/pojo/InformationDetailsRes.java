/*
 * Pairs a gallery's details with its related items in aboutArr.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

public class InformationDetailsRes {
    public InformationDetails details;
    public List<Information> aboutArr;
}
