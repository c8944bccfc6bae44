/*
 * Turns chat, greeting, ranking and image-text feed items into rows for a multi-type RecyclerView
 * adapter. TextBinder builds each row's TextView in code and asks the subclass only for the text,
 * so most row types differ just in colour and in how they derive the text. Name-and-content rows
 * go through named, which colours only the name part. The two picture binders give their base a
 * grid column count and a spacing decoration.
 */
package com.ixnevex.fc.android.elive.viewbinder

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.fc.android.elive.pojo.Comment
import com.ixnevex.fc.android.elive.pojo.ContributionHead
import com.ixnevex.fc.android.elive.pojo.LivePicHead
import com.ixnevex.fc.android.elive.pojo.MsgGreet
import com.ixnevex.fc.android.elive.pojo.TxtImgLive
import com.ixnevex.fc.android.elive.pojo.UserInfo
import com.ixnevex.fc.android.elive.transferee.transfer.Transferee
import com.ixnevex.fc.android.elive.utils.LiveConfiger
import me.drakeet.multitype.ItemViewBinder

/**
 * The holder is the TextView itself, so binding writes to it without any lookup.
 */
class TextHolder(val text: TextView) : RecyclerView.ViewHolder(text)

/** A row of one line of text; the subclasses say what it reads. */
abstract class TextBinder<T>(private val textColor: Int = Color.WHITE) : ItemViewBinder<T, TextHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TextHolder {
        // Padding is 6 dp at the sides and half that above and below: at density 2 that is 12 px
        // and 6 px.
        val pad = (6 * parent.resources.displayMetrics.density).toInt()
        return TextHolder(TextView(parent.context).apply {
            setTextColor(textColor)
            setPadding(pad, pad / 2, pad, pad / 2)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: TextHolder, item: T) {
        // A null from text leaves the row empty.
        holder.text.text = text(item)
    }

    abstract fun text(item: T): CharSequence?
}

/**
 * Builds "name：content" with only the name and the full-width colon in nameColor; the content
 * keeps the TextView's own colour. A null name leaves just the coloured colon, and a null content
 * an empty tail.
 */
private fun named(name: String?, content: String?, nameColor: Int): CharSequence {
    val s = SpannableStringBuilder("${name ?: ""}：").apply {
        setSpan(ForegroundColorSpan(nameColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return s.append(content ?: "")
}

/** A viewer's comment. */
class CommentBinder : TextBinder<Comment>() {
    override fun text(item: Comment) = named(item.userName, item.content, Color.parseColor("#FFD27C"))
}

/** A comment of the room's admin. */
class AdminCommentBinder : TextBinder<Comment>() {
    /**
     * The prefix is joined to the name, so it takes the name colour as well.
     */
    override fun text(item: Comment) = named("[管理员]${item.userName ?: ""}", item.content, Color.parseColor("#F05522"))
}

/** The room's welcome text. */
class MsgGreetBinder : TextBinder<MsgGreet>(Color.parseColor("#8FE3FF")) {
    override fun text(item: MsgGreet) = item.msgGreet
}

/** The ranking's head line. */
class ContributionHeadBinder : TextBinder<ContributionHead>(Color.DKGRAY) {
    /**
     * LiveConfiger.getContribeName is called on every bind, so the head line follows its current
     * value.
     */
    override fun text(item: ContributionHead) = "${LiveConfiger.getContribeName()}榜"
}

/** A row of the contribution ranking: name and points given. */
class ContributionBinder : TextBinder<UserInfo>(Color.BLACK) {
    /**
     * Points come from sendGxd, else getGxd, else 0: a user with only getGxd = 5 reads "name  5".
     */
    override fun text(item: UserInfo) = "${item.name ?: ""}  ${item.sendGxd ?: item.getGxd ?: 0}"
}

/** The head of the image-text feed. */
class LivePicHeadBinder : TextBinder<LivePicHead>(Color.DKGRAY) {
    override fun text(item: LivePicHead) = "图文直播"
}

/** An image-text entry that was taken back: shown as an empty row. */
class ImgTxtGoneBinder : TextBinder<TxtImgLive>(Color.GRAY) {
    override fun onBindViewHolder(holder: TextHolder, item: TxtImgLive) {
        // The text goes through the base first; the row is then hidden, and GONE takes no height.
        super.onBindViewHolder(holder, item)
        holder.text.visibility = View.GONE
    }

    override fun text(item: TxtImgLive) = null
}

/** An image-text entry of 2 or 4 pictures: two columns. */
class ImgTxt24Binder(transfer: Transferee) : MultipleImgTxtBinder(transfer) {
    /**
     * Two columns, so four pictures fill two rows of two.
     */
    override fun createGridLayoutManager(context: Context) = GridLayoutManager(context, 2)
    override fun createGridSpace(): RecyclerView.ItemDecoration = com.ixnevex.fc.android.elive.view.RoomGridSpace()
}

/** An image-text entry of 3 or more pictures: three columns. */
class ImgTxtNBinder(transfer: Transferee) : MultipleImgTxtBinder(transfer) {
    override fun createGridLayoutManager(context: Context) = GridLayoutManager(context, 3)
    override fun createGridSpace(): RecyclerView.ItemDecoration = com.ixnevex.fc.android.elive.view.RoomGridSpace()
}
