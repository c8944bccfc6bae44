/*
 * Runs the gift panel of a live room. It shows the gifts in a paged 2×4 grid, shows the user's
 * balance and a send count, and sends the chosen gift. onActivityCreated registers the LiveData
 * observers and then starts the gift-list and user-info queries. initRV builds the grid once, and
 * tapping a gift stores it in mSelectedGift. sendGift passes that gift, with the count from
 * tv_send_num, to the view model; its result closes the panel and hands the gift on to the host
 * activity. A global layout listener compares the visible frame bottom between layouts so the
 * count input can sit above the soft keyboard.
 */
package com.ixnevex.fc.android.elive.ui

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import com.ixnevex.fc.android.elive.ELiveConstant
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.adapter.GiftAdapter
import com.ixnevex.fc.android.elive.navigator.DotNavigator
import com.ixnevex.fc.android.elive.pojo.Gift
import com.ixnevex.fc.android.elive.pojo.GiftWrap
import com.ixnevex.fc.android.elive.pojo.UserInfo
import com.ixnevex.fc.android.elive.utils.InputUtils
import com.ixnevex.fc.android.elive.utils.LiveConfiger
import com.ixnevex.fc.android.elive.utils.Utils
import com.ixnevex.fc.android.elive.web.H5Activity

import kotlinx.android.synthetic.main.elive_fragment_live_gift.*

import me.bravanex.android.views.toast.XToast

class LiveGiftFragment : BaseLiveFragment() {

    /**
     * Bottom of the window's visible display frame at the last layout pass; 0 means no pass has
     * been measured yet.
     */
    private var mGlobalBottom = 0
    /**
     * ViewModelProviders.of(this) scopes both view models to this fragment, so they are not shared
     * with the activity or with other fragments.
     */
    private val mViewModel: LiveGiftViewModel by lazy {
        ViewModelProviders.of(this).get(LiveGiftViewModel::class.java)
    }
    private val mInfoViewModel: InfoViewModel by lazy {
        ViewModelProviders.of(this).get(InfoViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(liveId: Long) = LiveGiftFragment().apply {
            arguments = Bundle().apply {
                putLong("live_id", liveId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.elive_fragment_live_gift,
        container,
        false
    )!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and removed in onDestroyView, so the listener lives only as long as the
        // view.
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        // A tap above the panel first closes the keyboard while the count input is open; otherwise
        // it dismisses the panel through a back press.
        top_placeholder.setOnClickListener {
            if (input_layout.visibility == View.VISIBLE) {
                InputUtils.closeInput(activity)
            } else {
                activity?.onBackPressed()
            }
        }
        tv_send.setOnClickListener {
            sendGift()
        }

        tv_input_send.setOnClickListener {
            InputUtils.closeInput(activity)
        }
        tv_send_num.setOnClickListener {
            // Makes the input visible before the keyboard opens, so the layout listener can then
            // place it at the right height.
            input_layout.visibility = View.VISIBLE
            InputUtils.showInput(et_input)
        }
        et_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Strips leading zeros, so "007" becomes "7" and "000" becomes "". Calling setText
                // fires this method again, but on that pass the text is unchanged, so it does not
                // loop.
                val text = s?.toString()?.replace("^0*".toRegex(), "")
                text?.let {
                    if (!TextUtils.equals(it, s.toString())) {
                        et_input.setText(text)
                    }
                }
                try {
                    // Only positive counts reach tv_send_num. Empty text or a number too large for
                    // Int makes toInt throw, which is caught, so the previous count stays.
                    if (text?.toInt() ?: 0 > 0) {
                        tv_send_num.text = text
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        tv_recharge.setOnClickListener {
            // Opens the recharge page and closes the panel only when Utils.toLogin returns
            // non-null.
            Utils.toLogin(context)?.let {
                H5Activity.start(activity, ELiveConstant.H5_RECHARGE, "充值")
                activity?.onBackPressed()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The live id must be in the view model before sendGift, because every send request uses
        // it.
        mViewModel.mLiveId = arguments?.getLong("live_id", 0L) ?: 0
        mViewModel.mGiftList.observe(this, Observer {
            initRV(it)
        })
        mViewModel.mSendGiftRes.observe(this, Observer {
            sendGiftRes(it)
        })
        mViewModel.mMsg.observe(this, Observer {
            (activity as? LiveRoomInterface)?.showTips(it)
        })
        mInfoViewModel.mMyInfo.observe(this, Observer {
            showBalance(it)
        })
        // The queries start after the observers are registered, so their results reach initRV and
        // showBalance.
        mViewModel.queryGiftList()
        mInfoViewModel.getMyInfo()
    }

    override fun onDestroyView() {
        root_view.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        super.onDestroyView()
    }

    /**
     * 软键盘弹出监听
     */
    private val mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val window = activity?.window ?: return@OnGlobalLayoutListener
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // The first pass only records a baseline. An unchanged bottom means the keyboard state did
        // not change.
        if (mGlobalBottom == 0 || rect.bottom == mGlobalBottom) {

        } else if (rect.bottom > mGlobalBottom) {
            input_layout.visibility = View.INVISIBLE
        } else {
            // A smaller bottom means the keyboard opened. The margin is the difference: for
            // example, 1920 before and 1200 now gives 720, which lifts the input above the
            // keyboard. The cast requires a FrameLayout parent.
            input_layout.visibility = View.VISIBLE
            input_layout.apply {
                val lp = layoutParams as FrameLayout.LayoutParams
                lp.bottomMargin = mGlobalBottom - rect.bottom
                layoutParams = lp
            }
        }
        // Saved on every pass, so each comparison is against the layout just before it.
        mGlobalBottom = rect.bottom
    }

    private fun showBalance(userInfo: UserInfo?) {
        // The balance is truncated to Int. 9999 shows as "9999", while 12345 shows as 1.2345
        // formatted to "1.23万".
        val balance = userInfo?.balance?.toInt() ?: 0
        if (balance < 10000) {
            tv_balance.text =
                String.format("余额：%d%s", balance, LiveConfiger.getIntegralName())
        } else {
            tv_balance.text = String.format(
                "余额：%.2f万%s",
                balance / 10000f, LiveConfiger.getIntegralName()
            )
        }
    }

    private fun sendGiftRes(giftWrap: GiftWrap?) {
        // The panel closes on every result, including the null that the view model posts on
        // failure; only a non-null result is forwarded.
        activity?.onBackPressed()
        giftWrap?.let {
            (activity as? LiveRoomInterface)?.sendGift(giftWrap)
        }
    }

    /**
     * Set by the adapter's click callback and null until a gift is picked; sendGift refuses to
     * send while it is null.
     */
    private var mSelectedGift: Gift? = null
    private fun initRV(giftList: List<Gift>?) {
        // The adapter check builds the grid only once, so later list emissions are ignored.
        if (giftList != null && recycler_view.adapter == null) {
            val pageSize = 8
            // Ceiling division: 17 gifts give (17+7)/8 = 3 pages, and 8 gifts give 1 page.
            val totalPage = (giftList.size + pageSize - 1) / pageSize
            if (totalPage <= 1) {
                grid_indicator.visibility = View.GONE
            }

            val indicator = DotNavigator(context)
            indicator.setCircleColor(Color.parseColor("#F05522"))
            grid_indicator.navigator = indicator
            indicator.setCircleCount(totalPage)
            // Two rows of four columns, which matches the page size of 8 used for the dot count.
            val layoutManager = PagerGridLayoutManager(
                2,
                4,
                PagerGridLayoutManager.HORIZONTAL
            )
            recycler_view.layoutManager = layoutManager
            // 设置页面切换工具，类似于老版本的 PagerSnapHelper
            PagerGridSnapHelper().attachToRecyclerView(recycler_view)
            layoutManager.setPageListener(object : PagerGridLayoutManager.PageListener{
                override fun onPageSizeChanged(pageSize: Int) {
                }

                // Keeps the dot indicator on the page the snap helper settled on.
                override fun onPageSelect(pageIndex: Int) {
                    grid_indicator.onPageSelected(pageIndex)
                }

            })
            val giftAdapter = GiftAdapter(giftList){
                mSelectedGift = it
            }
            recycler_view.adapter = giftAdapter
        }
    }

    private fun sendGift() {
        Utils.toLogin(context)?.let {
            val gift = mSelectedGift
            if (gift == null) {
                XToast.error(context, "请选择礼物")
                return
            }
            // The count stays 1 if tv_send_num does not parse as an integer.
            var num = 1
            try {
                num = tv_send_num.text.toString().toInt()
            } catch (e: Exception) {
            }
            // The count is written into the selected Gift object itself, which the view model then
            // sends and wraps in the result.
            gift.giftNum = num
            mViewModel.sendGift(gift)
        }
    }
}
