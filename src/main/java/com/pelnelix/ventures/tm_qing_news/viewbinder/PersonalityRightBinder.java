package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A personality post (PersonalityRightBinder): its title (see PersonalityBigBinder). */
public class PersonalityRightBinder extends PersonalityBigBinder {
}
