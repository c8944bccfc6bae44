/*
 * Shows a personality post as the shared bold title row, with getTitle supplying the text.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.pojo.PersonalityBean;

/** A personality post (PersonalityBigBinder): its title. */
public class PersonalityBigBinder extends TitleRowBinder<PersonalityBean> {

    @Override
    protected CharSequence title(PersonalityBean item) {
        return item.getTitle();
    }
}
