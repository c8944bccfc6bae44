package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A personality post (PersonalityImgTxtBinder): its title (see PersonalityBigBinder). */
public class PersonalityImgTxtBinder extends PersonalityBigBinder {
}
