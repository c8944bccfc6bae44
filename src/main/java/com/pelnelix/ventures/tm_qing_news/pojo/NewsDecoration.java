package com.pelnelix.ventures.tm_qing_news.pojo;

/** A divider row in a plate list. */
public class NewsDecoration {
}
