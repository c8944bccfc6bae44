/*
 * Shows a bottom "more" panel over the live room. Each of its actions closes the panel through
 * onBackPressed after acting: tapping outside closes it, share passes the room details to
 * Utils.share, and position asks the activity to show the camera position.
 */
package com.ixnevex.fc.android.elive.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.utils.Utils
import com.ixnevex.fc.android.elive.view.OutTouchView

class LiveMoreFragment : BaseLiveFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.elive_fragment_bottom_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<OutTouchView>(R.id.top_placeholder).setOnClickListener {
            activity?.onBackPressed()
        }
        // This is null only when no arguments were set, and the share call then passes 0; a
        // missing key already yields 0.
        val roomId = arguments?.getLong("room_id")
        view.findViewById<TextView>(R.id.tv_share).setOnClickListener {
            (activity as? LiveRoomInterface)?.getRoomDetails()?.let {
                Utils.share(
                    context,
                    it.name,
                    it.subtitle,
                    it.liveCover,
                    it.shareUrl,
                    roomId ?: 0
                )
            }
            activity?.onBackPressed()
        }
        view.findViewById<TextView>(R.id.tv_position).setOnClickListener {
            (activity as? LiveRoomInterface)?.showCameraPosition()
            activity?.onBackPressed()
        }
    }

    companion object {
        fun newInstance(roomId: Long): LiveMoreFragment {
            return LiveMoreFragment().apply {
                arguments = Bundle().apply {
                    putLong("room_id", roomId)
                }
            }
        }
    }
}
