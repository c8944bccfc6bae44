/*
 * Embeds a child fragment under its own title bar. The child is either a native fragment class
 * named in the arguments or a WebFragment loading a path. After layout, the title bar is sized to
 * the top system bar height plus 48dp and takes its background and text color from Config. The
 * wrapper's own arguments, minus its routing keys, are forwarded to a native child. If the class
 * cannot be instantiated, a DefaultFragment with a loading-failure message is shown instead.
 */
package com.ixnevex.fc.android.sdk.navi.ui

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixnevex.fc.android.sdk.core.base.BaseFragment
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.navi.R
import com.ixnevex.fc.android.sdk.navi.databinding.NavFragmentWrapBinding
import me.bravanex.android.sysbar.getSystemBarsHeight
import me.bravanex.android.tools.dp2px

class WrapFragment : BaseFragment() {

    /**
     * This is assigned in onCreateView, so any access before then throws.
     */
    private lateinit var binding: NavFragmentWrapBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = NavFragmentWrapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored child fragments are cleared so the replace below leaves a single fresh child.
        if (savedInstanceState != null) {
            val transaction = childFragmentManager.beginTransaction()
            childFragmentManager.fragments.forEach(transaction::remove)
            transaction.commitAllowingStateLoss()
        }
        // Only a null arguments bundle gives true here. A bundle without the key returns false
        // from getBoolean, which routes to WebFragment.
        val isNative = arguments?.getBoolean("wrap_is_native") ?: true
        val path = arguments?.getString("wrap_android_src").orEmpty()
        val title = arguments?.getString("title")
        binding.tvTitle.text = title
        // Posting defers the sizing until the view is attached, so the system bar height can be
        // read from it. With a 72px status bar at density 3, the title is 144 + 72 = 216px tall.
        view.post {
            val height = view.getSystemBarsHeight().first
            val titleHeight = dp2px(requireContext(), 48F) + height
            val layoutParams = binding.titleBg.layoutParams
            layoutParams.height = titleHeight
            binding.titleBg.layoutParams = layoutParams
            binding.titleBg.setPadding(0, height, 0, 0)
            if (Config.getInstance().titleBarType == 1) {
                //是图片
                Config.getInstance().titleBarBgBitmap?.let { bitmap ->
                    binding.titleBg.background = BitmapDrawable(
                        requireContext().resources, bitmap
                    )
                }
            } else {
                //是颜色
                binding.titleBg.setBackgroundColor(Config.getInstance().titleBarColor)
            }
        }
        binding.tvTitle.setTextColor(Config.getInstance().titleTextColor)
        val fragment: Fragment = if (isNative) {
            try {
                childFragmentManager.fragmentFactory.instantiate(
                    requireContext().classLoader, path
                ).also {
                    // A copy is edited so this wrapper's own arguments keep their keys, and the
                    // child sees only the caller's extra arguments.
                    val bundle = arguments?.clone() as? Bundle
                    bundle?.remove("wrap_is_native")
                    bundle?.remove("wrap_android_src")
                    it.arguments = bundle
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A null title is concatenated as the text "null" between the two string
                // resources.
                DefaultFragment.newInstance(
                    resources.getString(R.string.nav_loading_tips) + title + resources.getString(
                        R.string.nav_loading_faild_tips
                    )
                )
            }
        } else {
            // In this branch the source path is passed as the web page to load, not as a class
            // name.
            WebFragment.newInstance(path)
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fg_container, fragment)
        transaction.commitAllowingStateLoss()
    }

}
