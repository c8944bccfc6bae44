package com.pelbelio.news.mobile.base.event;

/** Posted when the user has created a live, so lists of lives reload. */
public class LiveCreatedEvent {
}
