/*
 * Carries one int, page, which is 0 when not set.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class PersonalityPostBean {
    public int page;
}
