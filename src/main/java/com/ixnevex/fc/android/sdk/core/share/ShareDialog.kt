/*
 * Shows a bottom sheet of share channels and handles each tapped item. onCreate reads a
 * ShareConfig JSON from shared preferences and builds the adapter's item list from its
 * shareChannels. It keeps only platforms whose FcServerConfig entry is set, and it wires a
 * font-size seek bar. The dialog is itself the adapter's click handler through invoke. A Poster
 * tap fills the poster layout and sets isPoster, so a later platform tap renders that layout to a
 * bitmap and shares it as a poster. Other items dismiss the dialog and either forward to
 * ShareListener or open the report page.
 */
package com.ixnevex.fc.android.sdk.core.share

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.fc.android.sdk.core.ChangeSize
import com.ixnevex.fc.android.sdk.core.R
import com.ixnevex.fc.android.sdk.core.databinding.FcDialogShareBinding
import com.ixnevex.fc.android.sdk.internal.FcServerConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import me.bravanex.android.devkit.utils.SPEditor
import org.greenrobot.eventbus.EventBus

/**
 * Implements (ShareType) -> Unit so that it can be passed straight to ShareAdapter as the item
 * click callback.
 */
internal class ShareDialog(
    context: Context,
    private val enableReport: Boolean,
    private val pageObject: WebPageObject?,
    private val onItemClick: ShareListener
) : Dialog(context), (ShareType) -> Unit {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * in invoke sees the same views.
     */
    private val binding: FcDialogShareBinding by lazy {
        FcDialogShareBinding.inflate(LayoutInflater.from(context))
    }

    // Split on "/" into year and month/day for the poster
    private val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy/MM/dd") }

    /**
     * Stays null until onCreate finds saved JSON; with no config, no channel items are added and
     * every use below falls back through the null-safe calls.
     */
    private var shareConfig: ShareConfig? = null

    /**
     * Set by the first Poster tap and never cleared, so every later platform tap in this dialog
     * shares the rendered poster instead of the plain link.
     */
    private var isPoster = false

    override fun invoke(type: ShareType) {
        // Items are matched by enum name; anything not named here is treated as a sharing platform
        // in the final else branch.
        if (type.name == ShareType.ShowMore.name) {
            dismiss()
            onItemClick.onShare(type, null, null)
        } else if (type.name == ShareType.Poster.name) {
            // A second Poster tap returns early so the poster views are not reloaded.
            if (isPoster) return
            isPoster = true
            shareConfig?.let { share ->
                // 设置logo
                share.posterSrc?.let {
                    Glide.with(context)
                        .load(it)
                        .into(binding.ivLogo)
                }
                // 设置分享右侧文字颜色
                share.qrcodeRightColor?.let {
                    binding.tvText.setTextColor(Color.parseColor(it))
                }
                // 设置右侧时间颜色
                share.qrcodeTimeColor?.let {
                    val color = Color.parseColor(it)
                    binding.tvYear.setTextColor(color)
                    binding.tvMday.setTextColor(color)
                    binding.tvWeak.setTextColor(color)
                    binding.viewLine.setBackgroundColor(color)
                }
                // 绘制二维码
                val link = if (share.qrcodeLink == 1) share.androidUrl else pageObject?.pageUrl
                val qrCode = BitMapUtils.createQRCode(link)
                binding.ivRqcode.setImageBitmap(qrCode)
                // 设置左侧背景图片
                if (share.posterBackgroundSrc != null) {
                    Glide.with(this.context)
                        .load(share.posterBackgroundSrc)
                        .into(binding.imageBg)
                } else {
                    binding.imageBg.visibility = View.GONE
                }
            }

            // 设置右侧背景域
            val useShare = shareConfig?.mainShareSrc == 1
            if (useShare) {
                binding.imageThumb.visibility = View.GONE
            } else {
                if (pageObject?.imgUrl != null) {
                    Glide.with(context)
                        .load(pageObject.imgUrl)
                        .into(binding.imageThumb)
                } else {
                    Glide.with(context)
                        .load(shareConfig?.defaultShareUrl)
                        .into(binding.imageThumb)
                }
                binding.imageThumb.visibility = View.VISIBLE
            }
            // 设置文字内容
            binding.tvContent.text = pageObject?.title

            val today = dateFormat.format(Date())
            // The yyyy/MM/dd pattern always yields three parts: index 0 is the year, and indexes 1
            // and 2 are rejoined as MM/dd for the second line.
            val todays = today.split("/")
            // 设置日期
            binding.tvYear.text = todays[0]
            binding.tvMday.text = "${todays[1]}/${todays[2]}"
            // 设置星期显示
            binding.tvWeak.text = getWeek()
            // The poster is only revealed after all of its views have been filled in.
            binding.framePoster.visibility = View.VISIBLE
        } else if (type.name == ShareType.FontSize.name) {
            // Font size swaps the channel row for the seek bar inside the same dialog rather than
            // dismissing it.
            binding.recyclerView.visibility = View.GONE
            binding.seekBar.visibility = View.VISIBLE
        } else if (type.name == ShareType.Report.name) {
            // The dialog closes even when no report page is configured; the activity only starts
            // when reportSrc is present.
            dismiss()
            if (shareConfig?.reportSrc != null) {
                val intent = Intent(context, ReportH5Activity::class.java)
                intent.putExtra("load_url", shareConfig?.reportSrc)
                intent.putExtra("info_id", pageObject?.infoId)
                intent.putExtra("component", pageObject?.component)
                intent.putExtra("title", pageObject?.title)
                context.startActivity(intent)
            }
        } else {
            dismiss()
            // After a poster preview, the chosen platform is passed as the third argument while
            // the share type reported is Poster, together with a bitmap of linearPoster.
            if (isPoster) {
                val bitmap =
                    BitMapUtils.createPoster(binding.linearPoster)
                onItemClick.onShare(ShareType.Poster, bitmap, type)
            } else onItemClick.onShare(type, null, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        adjustWindow()


        // The share config is stored as one JSON string under ShareX.KEY_SHARE; if it is absent,
        // shareConfig stays null.
        val sp = context.getSharedPreferences(ShareX.SHARE_SP_NAME, Context.MODE_MULTI_PROCESS)
        val shareJson = sp.getString(ShareX.KEY_SHARE, null)
        if (shareJson != null) {
            val gson = Gson()
            shareConfig = gson.fromJson(shareJson, ShareConfig::class.java)
        }

        val adapter = ShareAdapter(this)
        val channel = shareConfig?.shareChannels
        if (channel != null) {
            // WeChat session and timeline need WX_CONFIG, QQ and Qzone both come from the single
            // "qq" channel, and the order of these checks is the order the items appear.
            if (FcServerConfig.WX_CONFIG != null) {
                if (channel.contains("wechat")) {
                    adapter.datas.add(ShareType.WXSession)
                }
                if (channel.contains("Moments")) {
                    adapter.datas.add(ShareType.WXTimeline)
                }
            }
            if (FcServerConfig.QQ_CONFIG != null && channel.contains("qq")) {
                adapter.datas.add(ShareType.QQ)
                adapter.datas.add(ShareType.Qzone)
            }
            if (FcServerConfig.WEIBO_CONFIG != null && channel.contains("MicroBlog")) {
                adapter.datas.add(ShareType.WEIBO)
            }
            if (channel.contains("link")) {
                adapter.datas.add(ShareType.CopyUrl)
            }
            if (channel.contains("poster")) {
                adapter.datas.add(ShareType.Poster)
            }
            if (channel.contains("report")) {
                adapter.datas.add(ShareType.Report)
            }
            if (channel.contains("setFontSize")) {
                adapter.datas.add(ShareType.FontSize)
            }
            if (channel.contains("more_share")) {
                adapter.datas.add(ShareType.ShowMore)
            }
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.tvCancle.setOnClickListener { dismiss() }
        //字号
        val savedFont = SPEditor(context, "fc_web").getInt("fc_font")
        // Any stored value below 1 falls back to position 2.
        val font = if (savedFont < 1) 2 else savedFont
        binding.seekBar.setPointLocation(font) //默认位置
        binding.seekBar.setIndexListener { index ->
            val size = ChangeSize()
            // Seek bar indexes are zero-based, so index 0 becomes size 1. The ChangeSize event is
            // posted first, and the size is then saved under fc_font for the next opening.
            size.size = index + 1
            EventBus.getDefault().post(size)
            SPEditor(context, "fc_web").beginTransaction().put("fc_font", size.size).apply()
        }
    }

    /**
     * Runs after setContentView. The transparent background and zero decor padding let the content
     * span the full width, anchored to the bottom with the share animation.
     */
    private fun adjustWindow() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window?.attributes
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.BOTTOM
        }
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setWindowAnimations(R.style.FcShareDialogAnimation)
    }

    /**
     * Returns the Chinese weekday name for the current time in GMT+8. If no case matched, it would
     * return the empty string.
     */
    private fun getWeek(): String {
        var week = ""
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("GMT+8:00")
        when (calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.MONDAY -> week = "星期一"
            Calendar.TUESDAY -> week = "星期二"
            Calendar.WEDNESDAY -> week = "星期三"
            Calendar.THURSDAY -> week = "星期四"
            Calendar.FRIDAY -> week = "星期五"
            Calendar.SATURDAY -> week = "星期六"
            Calendar.SUNDAY -> week = "星期日"
        }
        return week
    }
}
