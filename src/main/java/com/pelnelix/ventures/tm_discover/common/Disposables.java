package com.pelnelix.ventures.tm_discover.common;

/** The subscriptions of one screen, disposed together by clear() (the community's Disposables). */
public class Disposables extends com.ixnevex.community.utils.Disposables {
}
