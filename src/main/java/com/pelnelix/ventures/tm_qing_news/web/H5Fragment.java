package com.pelnelix.ventures.tm_qing_news.web;

/**
 * The article page of H5Activity, EZH5Activity and the service pages. It is HomeH5Fragment,
 * whose newInstance builds this class: the same page and JS bridge (tmObj).
 */
public class H5Fragment extends HomeH5Fragment {
}
