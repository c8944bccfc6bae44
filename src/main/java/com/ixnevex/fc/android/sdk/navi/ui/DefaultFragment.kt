/*
 * Shows one text message handed in when the fragment is created. newInstance stores the message
 * under "reason" in the arguments bundle. onCreateView inflates the binding, and onViewCreated
 * then copies the message into tvReason, so the binding is always set before it is read.
 */
package com.ixnevex.fc.android.sdk.navi.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixnevex.fc.android.sdk.core.base.BaseFragment
import com.ixnevex.fc.android.sdk.navi.databinding.NavFragmentDefaultBinding

class DefaultFragment : BaseFragment() {

    private lateinit var binding: NavFragmentDefaultBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = NavFragmentDefaultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment was built without arguments or without the "reason" key, the text is set
        // to null and the view shows nothing.
        binding.tvReason.text = arguments?.getString("reason")

    }

    companion object {
        @JvmStatic
        fun newInstance(reason: String): DefaultFragment {
            val fragment = DefaultFragment()
            val bundle = Bundle()
            bundle.putString("reason", reason)
            fragment.arguments = bundle
            return fragment
        }
    }

}
