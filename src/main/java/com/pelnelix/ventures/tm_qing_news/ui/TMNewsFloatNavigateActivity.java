package com.pelnelix.ventures.tm_qing_news.ui;

/** The page of the float ad shortcut: the navigate host with the extras the float gives. */
public class TMNewsFloatNavigateActivity extends TMNewsNavigateActivity {
}
