package com.pelnelix.ventures.tm_qing_news.databinding;

public class FragmentAllPeopleHotLineDealList2Binding {
}
