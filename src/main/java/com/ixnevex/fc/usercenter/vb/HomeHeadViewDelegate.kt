/*
 * Renders the header item of a MultiType list: avatar, user name, certification tag, up to three
 * medal icons, the points, level and medal entries, and a four-column menu grid filled from the
 * item's feed list. The delegate inflates a ViewHolder, and the holder's init sets up the grid and
 * all click handlers once. Each later bind either runs the full bind or, for a payload made only
 * of "refreshMsg", just redraws the message menu cell. User state comes from UserManager, read at
 * bind time and again inside each click handler; the H5 links and the header background come from
 * SaasConfig.
 */
package com.ixnevex.fc.usercenter.vb

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.drakeet.multitype.ItemViewDelegate
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.adapter.GridMenuAdapter
import com.ixnevex.fc.usercenter.databinding.UVdHomeHeadBinding
import com.ixnevex.fc.usercenter.entity.HomeHeadData
import com.ixnevex.fc.usercenter.utils.SaasConfig
import com.ixnevex.fc.usercenter.utils.getPortraitImg
import com.ixnevex.fc.usercenter.utils.intoBackground

import me.bravanex.android.router.Router
import me.bravanex.android.rv.GridItemDecoration
import me.bravanex.android.tools.dp2px
import me.bravanex.android.tools.singleClick

class HomeHeadViewDelegate :
    ItemViewDelegate<HomeHeadData, HomeHeadViewDelegate.ViewHolder>() {


    /**
     * With no payloads the header is always fully rebound.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: HomeHeadData) {
        holder.bind(item)

    }

    /**
     * "refreshMsg" payloads alone update only the message entry in the menu grid. Any other payload
     * (also one merged with a pending "refreshMsg"), or none, rebinds the whole header.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: HomeHeadData, payloads: List<Any>) {
        if (payloads.isNotEmpty() && payloads.all { it == "refreshMsg" }) {
            holder.refreshMsgItem(item)
        } else {
            holder.bind(item)
        }
    }


    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder =
        ViewHolder(
            UVdHomeHeadBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )

    /**
     * One holder owns one GridMenuAdapter and its click listeners for its whole life; the
     * listeners read the current user when clicked, not when bound.
     */
    class ViewHolder(val binding: UVdHomeHeadBinding) : RecyclerView.ViewHolder(binding.root) {

        // Placeholder and error use the same image, so the header background shows that image both
        // while loading and after a failed load.
        private val itemBgOptions = RequestOptions()
            .placeholder(R.mipmap.u_home_top)
            .error(R.mipmap.u_home_top)
        private val gridBgOptions = RequestOptions()
            .placeholder(R.mipmap.u_home_menu_bg)
            .error(R.mipmap.u_home_menu_bg)

        private val portraitOptions = RequestOptions()
            .transform(CircleCrop())
            .error(R.mipmap.u_default_portrait)

        private val adapter = GridMenuAdapter()

        init {
            val context = itemView.context
            binding.gridMenu.let { grid ->
                grid.layoutManager = GridLayoutManager(context, 4)
                grid.addItemDecoration(
                    GridItemDecoration(
                        0, context.dp2px(12f)
                    )
                )
                grid.adapter = adapter
            }

            binding.tvInfo.singleClick {
                Router.build("/user/activity/profile").start(context)
            }
            binding.imvHead.singleClick {
                Router.build("/user/activity/profile").start(context)
            }
            binding.tvUserName.singleClick {
                // Only the logged-out label, which bind sets when there is no user, opens login;
                // clicking a real user name does nothing.
                if (binding.tvUserName.text == context.getString(R.string.u_login_or_register)) {
                    Router.build("/user/activity/login").start(context)
                }
            }
            // 点击认证图标
            binding.ivAuthenticationTag.singleClick {
                // With no user the click does nothing; bind hides this tag in that case anyway.
                val userModel = UserManager.getInstance().getUser()
                if (userModel != null) {
                    // Any value other than 1 opens the edit screen, so 0 and unexpected codes are
                    // treated as not certified.
                    if (userModel.is_certification() != 1) {
                        Router.build("/user/activity/AuthenticationEdit").start(context)

                    } else {
                        Router.build("/user/activity/AuthenticationUserMsgActivity")
                            .start(context)
                    }
                }
            }

            binding.tvPoint.singleClick {
                // A missing token or access key is written into the query as the literal text
                // "null". The fragment after # picks the H5 page: #/center here, #/medal and
                // #/class in the two handlers below.
                val token = UserManager.getInstance().getUser()?.token ?: "null"
                val accessKey = SaasConfig.accessKey ?: "null"
                val url = SaasConfig.saasDomain + "/web/integralH5/?token=" + token + "&access_key=" + accessKey + "#/center"
                Router.build("/user/activity/web")
                    .putString("title", context.getString(R.string.u_points_center))
                    .putString("url", url)
                    .start(itemView.context)
            }
            binding.linearMedal.singleClick {
                val token = UserManager.getInstance().getUser()?.token ?: "null"
                val accessKey = SaasConfig.accessKey ?: "null"
                val url = SaasConfig.saasDomain + "/web/integralH5/?token=" + token + "&access_key=" + accessKey + "#/medal"
                Router.build("/user/activity/web")
                    .putString("title", context.getString(R.string.u_medal_center))
                    .putString("url", url)
                    .start(itemView.context)
            }
            binding.tvGrade.singleClick {
                val token = UserManager.getInstance().getUser()?.token ?: "null"
                val accessKey = SaasConfig.accessKey ?: "null"
                val url = SaasConfig.saasDomain + "/web/integralH5/?token=" + token + "&access_key=" + accessKey + "#/class"
                Router.build("/user/activity/web")
                    .putString("title", context.getString(R.string.u_level_center))
                    .putString("url", url)
                    .start(itemView.context)
            }
        }

        // Finds the first feed entry routed to the message screen and redraws only that cell with
        // an empty payload; the return leaves the whole function after that match. A null feed or
        // list, or no match, changes nothing. The index points to the right cell only while the
        // adapter still holds the list that bind submitted.
        fun refreshMsgItem(item: HomeHeadData) {
            item.feed?.list?.withIndex()?.forEach {
                    indexedValue ->

                if("/user/activity/message" == indexedValue.value.params?.androidUrl){
                    adapter.notifyItemChanged(indexedValue.index, "")
                    return
                }
            }
        }

        fun bind(item: HomeHeadData) {
            // intoBackground sets the loaded image as the view background; the grid uses the feed
            // image, and the whole item uses the SaaS-wide image.
            Glide.with(itemView).load(item.feed?.backgroundImage)
                .apply(gridBgOptions).intoBackground(binding.gridMenu)
            Glide
                .with(itemView)
                .load(SaasConfig.backgroundImage)
                .apply(itemBgOptions)
                .intoBackground(itemView)

            // A null list clears the previously submitted menu.
            adapter.submitList(item.feed?.list)

            // The user is read once per bind; null selects the logged-out branch at the end.
            val user = UserManager.getInstance().getUser()

            binding.tvMedal.text = itemView.context.getString(R.string.u_medal)
            // 先隐藏积分、勋章和等级
            binding.tvPoint.visibility = View.INVISIBLE
            binding.linearMedal.visibility = View.INVISIBLE
            binding.tvGrade.visibility = View.INVISIBLE

            Glide.with(itemView)
                .load(user?.getPortraitImg())
                .apply(portraitOptions)
                .into(binding.imvHead)

            // 设置勋章,默认显示最多3个
            item.medalList?.takeIf { it.isNotEmpty() }?.let {

                Glide.with(itemView)
                    .load(it[0].icon)
                    .into(binding.imvMedal1)
                binding.imvMedal1.visibility = View.VISIBLE

                if (it.size > 1) {
                    Glide.with(itemView)
                        .load(it[1].icon)
                        .into(binding.imvMedal2)
                    binding.imvMedal2.visibility = View.VISIBLE
                } else {
                    binding.imvMedal2.visibility = View.GONE
                }
                if (it.size > 2) {
                    Glide.with(itemView)
                        .load(it[2].icon)
                        .into(binding.imvMedal3)
                    binding.imvMedal3.visibility = View.VISIBLE
                } else {
                    binding.imvMedal3.visibility = View.GONE
                }
            } ?: run {
                binding.imvMedal1.visibility = View.GONE
                binding.imvMedal2.visibility = View.GONE
                binding.imvMedal3.visibility = View.GONE
            }

            if (user != null) {
                binding.ivAuthenticationTag.visibility = View.VISIBLE
                binding.ivAuthenticationTag.setImageResource(
                    if (user.is_certification() == 1) {
                        R.mipmap.ic_already_authentication_tag
                    } else {
                        R.mipmap.ic_not_authentication_tag
                    }
                )
                // A null showPoint leaves the previous text in place. With 120 the text becomes
                // the points label followed by " 120".
                item.showPoint?.let {
                    binding.tvPoint.text =
                        String.format(itemView.context.getString(R.string.u_points) + " %d", it)
                }
                item.showLevel?.let {
                    // A level of 5 gives "LV 5"; a null level keeps the previous text.
                    binding.tvGrade.text = String.format("LV %d", it)
                }

                binding.tvUserName.text = user.name

                // Unknown names are ignored and repeated names have no further effect. The inner
                // item here is a string from show, not the HomeHeadData.
                item.top?.show?.let {list ->
                    list.forEach { item ->
                        when(item){
                            // 中间栏 积分、等级、勋章显示
                            "points" -> binding.tvPoint.visibility = View.VISIBLE
                            "grade" -> binding.tvGrade.visibility = View.VISIBLE
                            "medal" -> binding.linearMedal.visibility = View.VISIBLE
                            else -> {}
                        }
                    }
                }

            } else {
                // The name click handler compares against this exact text to decide whether to
                // open login.
                binding.tvUserName.text = itemView.context.getString(R.string.u_login_or_register)
                // For logged-out users the points, medal and level entries stay hidden from the
                // reset above.
                binding.ivAuthenticationTag.visibility = View.GONE
            }
        }
    }

}
