/*
 * DialogFragment base that tracks an isShowing flag so the same instance is not added twice. It
 * sends every show and dismiss through the state-loss-allowing variants and swallows their
 * exceptions. It registers with the default EventBus in onCreate and unregisters in onDestroyView.
 * Touch-outside and no-title settings are kept in fields, so they can be applied whenever the
 * dialog exists.
 */
package org.quavetor.lib.ui

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class BaseDialogFragment : DialogFragment() {
    protected var hostActivity: Activity? = null
    protected lateinit var hostApplication: Application
    protected lateinit var eventBus: EventBus
    private var isShowing: Boolean = false
    private var cancelableOnTouchOutside: Boolean = true
    private var noTitle: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = activity
        // Needs the fragment to be attached to an activity; otherwise the !! throws.
        hostApplication = hostActivity!!.application
        eventBus = EventBus.getDefault()
        eventBus.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        eventBus.unregister(this)
    }

    /**
     * The flag is cleared before dismissing, so a later show is allowed. Failures are printed, not
     * rethrown.
     */
    override fun dismissAllowingStateLoss() {
        isShowing = false
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The dialog may still be null here. The noTitle flag makes getLayoutInflater apply
     * STYLE_NO_TITLE when the dialog is built later.
     */
    fun requestNoTitle() {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        noTitle = true
    }


    @Subscribe
    fun onEvent(defaultEvent: String) {

    }

    /**
     * Stored so onActivityCreated can apply it if the dialog does not exist yet.
     */
    fun setCanceledOnTouchOutside(cancelableOnTouchOutside: Boolean) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside
        dialog?.setCanceledOnTouchOutside(this.cancelableOnTouchOutside)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(cancelableOnTouchOutside)
    }

    override fun getLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        if (noTitle) {
            // Set before calling super, so the style is in place before the super call builds the
            // inflater.
            setStyle(DialogFragment.STYLE_NO_TITLE, theme)
        }
        return super.getLayoutInflater(savedInstanceState)
    }

    override fun dismiss() {
        // Every dismiss goes through the state-loss path and resets isShowing.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        isShowing = false
        super.onDismiss(dialog)
    }

    fun show(manager: FragmentManager) {
        // Uses the class name as the default tag.
        show(manager, javaClass.name)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        show(ft, tag)
    }

    /**
     * Returns 0 in four cases: the host is finishing, the fragment is already added or showing, or
     * the commit throws. Otherwise it returns the commit id.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        if (activity != null && requireNotNull(activity).isFinishing) {
            return 0
        }
        try {
            if (!isAdded && !isShowing) {
                // Set before the commit is applied, because isAdded can stay false until the
                // transaction runs. Without it, a quick second call would add the fragment twice.
                isShowing = true
                transaction.add(this, tag)
                return transaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    protected fun setIsShowing(b: Boolean) {
        // Lets subclasses correct the flag when they show or hide the dialog by other means.
        isShowing = b
    }

    protected fun startActivity(clazz: Class<out Activity>) {
        // Uses hostActivity, captured in onCreate, as the Intent context.
        startActivity(Intent(hostActivity, clazz))
    }
}
