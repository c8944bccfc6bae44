package com.pelnelix.ventures.tm_qing_news.common;

/** The requests of a screen, disposed together when it closes (the community's Disposables). */
public class Disposables extends com.ixnevex.community.utils.Disposables {
}
