package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A personality post (PersonalityVideoBinder): its title (see PersonalityBigBinder). */
public class PersonalityVideoBinder extends PersonalityBigBinder {
}
