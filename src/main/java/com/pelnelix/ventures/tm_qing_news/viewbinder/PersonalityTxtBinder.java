package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A personality post (PersonalityTxtBinder): its title (see PersonalityBigBinder). */
public class PersonalityTxtBinder extends PersonalityBigBinder {
}
