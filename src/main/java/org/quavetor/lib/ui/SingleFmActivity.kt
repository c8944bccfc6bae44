/*
 * Hosts any fragment class in one container. start and startActivityForResult put the fragment's
 * class name and an optional argument bundle into the intent. initViews then creates the fragment
 * from that name through the FragmentFactory and attaches it.
 */
package org.quavetor.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.example.componentslib.R

/**
 * An activity showing one fragment, named by class in the extras together with its arguments.
 */
class SingleFmActivity : BaseActivity(R.layout.activity_single_fm) {

    override fun initViews() {
        // After recreation the fragment manager restores the fragment already in fl_single, so a
        // new one is created only on the first launch.
        if (supportFragmentManager.findFragmentById(R.id.fl_single) == null) {
            // With no class name there is nothing to show, so the activity closes.
            val name = intent.getStringExtra(EXTRA_FRAGMENT) ?: return finish()
            // The name is Class.name, the full class name, which the default FragmentFactory needs
            // in order to load the class.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            // A missing args extra leaves the fragment with null arguments.
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGS)
            supportFragmentManager.beginTransaction().replace(R.id.fl_single, fragment).commit()
        }
    }

    companion object {
        private const val EXTRA_FRAGMENT = "fragment"
        private const val EXTRA_ARGS = "args"

        /**
         * Shared by both start methods, so they build the same extras.
         */
        private fun intent(context: Context, clazz: Class<out Fragment>, args: Bundle?) =
            Intent(context, SingleFmActivity::class.java).putExtra(EXTRA_FRAGMENT, clazz.name).putExtra(EXTRA_ARGS, args)

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, clazz: Class<out Fragment>, args: Bundle? = null) {
            context.startActivity(intent(context, clazz, args))
        }

        /** Opens the fragment for a result that comes back to [from]'s onActivityResult. */
        @JvmStatic
        @JvmOverloads
        fun startActivityForResult(requestCode: Int, from: Fragment, clazz: Class<out Fragment>, args: Bundle? = null) {
            from.startActivityForResult(intent(from.requireContext(), clazz, args), requestCode)
        }
    }
}
