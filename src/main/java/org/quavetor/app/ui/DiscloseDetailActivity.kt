/*
 * Opens a report's detail. start() puts the news id in the intent, and initViews hands it to
 * DiscloseDetailFragment inside a Disclose that holds only that id.
 */
package org.quavetor.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.quavetor.app.R
import org.quavetor.app.context.DiscloseApplication
import org.quavetor.app.model.Disclose
import org.quavetor.lib.ui.BaseActivity

/**
 * A report's detail page, opened by its news id (the detail fragment loads the rest).
 */
class DiscloseDetailActivity : BaseActivity(R.layout.activity_create_disclose) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base is set up before super.onCreate runs. Repeat calls do nothing.
        DiscloseApplication.init(application)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        // After a configuration change the fragment manager restores the old fragment, so a new
        // one is added only while the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            val fragment = DiscloseDetailFragment()
            fragment.arguments = Bundle().apply {
                // A missing extra gives a Disclose whose news_id is null.
                putParcelable("disclose", Disclose().apply { news_id = intent.getStringExtra(EXTRA_NEWS_ID) })
            }
            supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
        }
    }

    companion object {
        private const val EXTRA_NEWS_ID = "news_id"

        @JvmStatic
        fun start(activity: Activity, newsId: String?) {
            activity.startActivity(Intent(activity, DiscloseDetailActivity::class.java).putExtra(EXTRA_NEWS_ID, newsId))
        }
    }
}
