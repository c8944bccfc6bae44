/*
 * Shows a live-room profile card for an anchor, a viewer or a guest. The factory methods put an id
 * and a type into the arguments. onActivityCreated reads them once the view exists, subscribes to
 * the view model's LiveData, and then either fills a fixed guest card or asks the view model to
 * load anchor or user data. Loaded data comes back through the observers into showLiveInfo or
 * showUserInfo, and a user with a non-zero matrix id is switched to the anchor card. Follow
 * results and messages close the card through the host activity's back press, and tips go to the
 * activity only when it implements LiveRoomInterface.
 */
package com.ixnevex.fc.android.elive.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.pojo.UserInfo
import com.ixnevex.fc.android.elive.utils.LiveConfiger
import com.ixnevex.fc.android.elive.view.CropCircleTransformation
import com.ixnevex.fc.android.elive.view.OutTouchView

class InfoFragment : BaseLiveFragment() {
    /**
     * Created on first access and scoped to this fragment, so it must not be touched before the
     * fragment is attached; the ids, names and loading state all live here.
     */
    private val mViewModel: InfoViewModel by lazy { ViewModelProviders.of(this)[InfoViewModel::class.java] }

    companion object {
        private const val INFO_TYPE = "info_type"
        private const val INFO_TYPE_LIVER = "info_liver"
        private const val INFO_TYPE_USER = "info_user"

        /**
         * Held in the companion, so every instance shares one options object that crops each head
         * image into a circle.
         */
        private val sOptions = RequestOptions().transform(CropCircleTransformation())

        @JvmStatic
        fun instanceLiver(matrixId: Long, liverName: String?, liverHead: String?): InfoFragment {
            val infoFragment = InfoFragment()
            val bundle = Bundle()
            bundle.putLong("matrix_id", matrixId)
            bundle.putString("liver_name", liverName)
            bundle.putString("liver_head", liverHead)
            // The literal key equals INFO_TYPE's value, and onActivityCreated reads it with the
            // same literal.
            bundle.putString("info_type", INFO_TYPE_LIVER)
            infoFragment.arguments = bundle
            return infoFragment
        }

        @JvmStatic
        fun instanceUser(userId: Long): InfoFragment {
            val infoFragment = InfoFragment()
            val bundle = Bundle()
            bundle.putLong("user_id", userId)
            bundle.putString("info_type", INFO_TYPE_USER)
            infoFragment.arguments = bundle
            return infoFragment
        }

        @JvmStatic
        fun instanceGuest(): InfoFragment {
            val infoFragment = InfoFragment()
            val bundle = Bundle()
            // A guest bundle has no info_type and no ids; onActivityCreated checks is_guest first
            // and returns before any request.
            bundle.putBoolean("is_guest", true)
            infoFragment.arguments = bundle
            return infoFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.elive_fragment_anchor_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the area above the card closes it.
        requireView().findViewById<OutTouchView>(R.id.top_placeholder).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.tv_report).setOnClickListener {
            mViewModel.report()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel.mLiverInfo.observe(this, Observer { showLiveInfo(it, true) })
        mViewModel.mUserInfo.observe(this, Observer { showUserInfo(it) })
        // Every emission closes the card; only true also shows a tip and calls followTrigger, so
        // the room can update its follow state.
        mViewModel.mFollowSucceed.observe(this, Observer {
            if (it == true) {
                (activity as? LiveRoomInterface)?.showTips("操作成功")
                (activity as? LiveRoomInterface)?.followTrigger()
            }
            activity?.onBackPressed()
        })
        // The card is closed before the tip is shown.
        mViewModel.mMsg.observe(this, Observer {
            activity?.onBackPressed()
            (activity as? LiveRoomInterface)?.showTips(it)
        })
        val args = arguments
        // A guest gets the default head and a fixed name, and the report, level, fans and follow
        // views are hidden; nothing is loaded.
        if (args?.getBoolean("is_guest") == true) {
            Glide.with(this).load(R.mipmap.elive_default_head).apply(sOptions).into(requireView().findViewById<ImageView>(R.id.iv_head))
            requireView().findViewById<TextView>(R.id.tv_name).text = "游客"
            requireView().findViewById<TextView>(R.id.tv_report).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.fl_anchor).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fans_num).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.fl_wealth).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_attention).visibility = View.GONE
            return
        }
        // For the user type these are null, since instanceUser stores neither key.
        mViewModel.mLiverName = args?.getString("liver_name")
        mViewModel.mLiverHead = args?.getString("liver_head")
        // Any other type, including a missing one, takes the user path; Bundle.getLong returns 0
        // for a missing key, so a bundle without user_id asks for user 0.
        if (args?.getString("info_type") == INFO_TYPE_LIVER) {
            mViewModel.mMatrixId = args?.getLong("matrix_id") ?: 0
            mViewModel.getLiverInfo(mViewModel.mMatrixId)
        } else {
            mViewModel.mUserId = args?.getLong("user_id") ?: 0
            // Anchor-only views start hidden; showLiveInfo makes them visible again if the loaded
            // user turns out to be an anchor.
            requireView().findViewById<FrameLayout>(R.id.fl_anchor).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fans_num).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_attention).visibility = View.GONE
            mViewModel.getUserInfo(mViewModel.mUserId)
        }
    }

    /**
     * With a null userInfo the counts and levels show 0 and the button offers to follow.
     */
    private fun showLiveInfo(userInfo: UserInfo?, isMy: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.fl_anchor).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.fans_num).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_attention).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.fans_num).text = String.format("粉丝数：%d", userInfo?.fansNum ?: 0)
        requireView().findViewById<TextView>(R.id.iv_wealth_txt).text = String.format("%s %d", LiveConfiger.userSpendName, userInfo?.userLevel ?: 0)
        requireView().findViewById<TextView>(R.id.iv_anchor_txt).text = String.format("%s %d", LiveConfiger.liverIncomeName, userInfo?.liverLevel ?: 0)

        // Only isFollow 1 counts as followed. The listener reads mMatrixId at click time, so the
        // id set later in showUserInfo is the one used.
        val isFollow = userInfo?.isFollow == 1
        if (isFollow) {
            requireView().findViewById<Button>(R.id.btn_attention).setText(R.string.elive_attentioned)
            requireView().findViewById<Button>(R.id.btn_attention).setOnClickListener { mViewModel.disFollow(mViewModel.mMatrixId) }
        } else {
            requireView().findViewById<Button>(R.id.btn_attention).setText(R.string.elive_attention)
            requireView().findViewById<Button>(R.id.btn_attention).setOnClickListener { mViewModel.follow(mViewModel.mMatrixId) }
        }

        val name: String?
        val portrait: String?
        if (isMy) {
            name = mViewModel.mLiverName
            portrait = mViewModel.mLiverHead
        } else {
            name = userInfo?.name
            portrait = userInfo?.portrait
        }

        requireView().findViewById<TextView>(R.id.tv_name).text = name
        Glide.with(this).load(portrait)
            .apply(sOptions)
            .into(requireView().findViewById<ImageView>(R.id.iv_head))
    }

    private fun showUserInfo(userInfo: UserInfo?) {
        // A user with a non-zero matrix id is also an anchor and gets the anchor card
        if (userInfo?.matrixId == null || userInfo.matrixId == 0L) {
            // The plain user card sets only the name, the wealth level and the head. The
            // anchor-only views stay hidden from onActivityCreated.
            requireView().findViewById<TextView>(R.id.tv_name).text = userInfo?.name
            requireView().findViewById<TextView>(R.id.iv_wealth_txt).text = String.format("%s %d", LiveConfiger.userSpendName, userInfo?.userLevel ?: 0)
            Glide.with(this).load(userInfo?.portrait)
                .apply(sOptions)
                .into(requireView().findViewById<ImageView>(R.id.iv_head))
        } else {
            // The matrix id is stored before showLiveInfo, so the follow button acts on this
            // user's matrix id rather than 0.
            mViewModel.mMatrixId = userInfo.matrixId ?: 0
            showLiveInfo(userInfo, false)
        }
    }
}
