package com.pelnelix.ventures.tm_qing_news.pojo;

/** A thick divider row in a plate list. */
public class NewsDecoration2 {
}
