package com.pelnelix.ventures.tm_qing_news.common;

/** Kept by the plate page for horizontal video rows; the page holds no rows that need it. */
public class HorizontalScrollCalculatorHelper {
}
