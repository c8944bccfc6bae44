/*
 * Base fragment that inflates the layout from getLayoutId and registers with the default EventBus.
 * In onViewCreated it styles the toolbar the same way as the base activity, then calls initViews.
 * The toolbar navigation button finishes the host activity. The title helpers make the toolbar
 * visible before changing it. The fragment unregisters in onDestroyView and re-registers on the
 * next onViewCreated if needed, so registration follows the view's lifetime.
 */
package org.quavetor.lib.ui

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.componentslib.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ixnevex.fc.android.sdk.core.config.Config
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.quavetor.lib.utils.CommUtils
import org.quavetor.lib.utils.ScreenUtil

open class BaseFragment : Fragment() {
    /**
     * Created along with the fragment object, one dialog per instance.
     */
    var loadingDialog = LoadingDialogFragment.newInstance()

    lateinit var mEventBus: EventBus
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mEventBus = EventBus.getDefault()
        mEventBus.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container. With an id of 0, the superclass view is used instead.
        return if (getLayoutId() != 0) inflater.inflate(getLayoutId(), container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed because onDestroyView unregisters. When the view is rebuilt, for example after a
        // back-stack return, onCreate does not run again.
        if (!mEventBus.isRegistered(this)) mEventBus.register(this)

        initActionBar()
        initViews()
    }

    private fun initActionBar() {

        // Tapping navigation finishes the whole host activity; it does not pop this fragment.
        requireView().findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {

            activity?.finish()
        }
        // 透明状态栏
        CommUtils.translucentStatusBar(activity!!, true)
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(activity)
        requireView().findViewById<Toolbar>(R.id.toolbar)?.setPadding(0, statusBarHeight, 0, 0)
        // Same height rule as the activity: dip2px of 48 plus the status bar height. For example,
        // 144 + 63 gives 207 px.
        requireView().findViewById<Toolbar>(R.id.toolbar)?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(48f, activity!!) + statusBarHeight)
        val titleBarBgBitmap = Config.instance.titleBarBgBitmap
        if (titleBarBgBitmap != null) {
            requireView().findViewById<Toolbar>(R.id.toolbar)?.background = BitmapDrawable(resources, titleBarBgBitmap)
        } else {
            // If reading themeColor throws, the colorPrimary resource is used.
            val color = try {
                Config.instance.themeColor
            } catch (e: Exception) {
                ContextCompat.getColor(activity!!, R.color.colorPrimary)
            }
            requireView().findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(color)
        }
    }

    protected fun setBackDisabled() {
        // The icon becomes a transparent drawable and the click listener is removed, so tapping
        // navigation no longer finishes the activity.
        requireView().findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.toolbar)?.navigationIcon = ColorDrawable(Color.TRANSPARENT)
        requireView().findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(null)
    }

    /**
     * requireView throws if called before onCreateView returns a view or after the view is
     * destroyed.
     */
    protected fun setTitle(title: CharSequence?) {
        requireView().findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.toolbarTitle)?.text = title
    }

    protected fun setTitle(titleId: Int) {
        requireView().findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.toolbarTitle)?.setText(titleId)
    }

    /**
     * Shows the image in place of the text title and makes sure the toolbar is visible.
     */
    protected fun setTitleImage(@DrawableRes resId: Int) {
        requireView().findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.toolbarTitle)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_title)?.setImageResource(resId)
        requireView().findViewById<ImageView>(R.id.iv_title)?.visibility = View.VISIBLE
    }

    @LayoutRes
    open fun getLayoutId(): Int = 0

    /**
     * Empty handler that keeps EventBus registration valid for subclasses without their own
     * subscribers.
     */
    @Subscribe
    fun onEvent(event: String) {

    }

    /**
     * Called at the end of onViewCreated, after the toolbar is set up.
     */
    open fun initViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters with the view, not the fragment. If the view is created again, onViewCreated
        // registers again.
        mEventBus.unregister(this)
    }
}
