package com.pelbelio.news.mobile.live_xm;

/** Posted when the user has ended a live, so the history reloads. */
public class LiveEndEvent {
}
