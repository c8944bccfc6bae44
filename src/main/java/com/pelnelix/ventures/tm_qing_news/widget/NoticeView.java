/*
 * A ViewFlipper that rotates one two-line TextView per Information every 5 seconds. For items
 * whose live module has status 1, the title is prefixed with a day-relative start time such as
 * "明天20:00", and that prefix is styled with a TopSpan in theme colors. Each TextView carries its
 * position as a tag, and onClick maps it back into mNotices to notify the OnNoticeClickListener.
 * mNotices and the children are replaced together in addNotice, which keeps tag positions and list
 * indexes aligned.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.FontUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.LiveModuleInfo;
import com.pelnelix.ventures.tm_qing_news.widget.label.TopSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 滚动通知
 *
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {
    /**
     * Used to create the text views and to convert dp values to pixels.
     */
    private Context mContext;

    /**
     * The caller's list, indexed by onClick through each child's tag.
     */
    private List<Information> mNotices;
    /**
     * dateFormat1 parses the start time and the built day-end strings. dateFormat2 gives the HH:mm
     * shown, and dateFormat3 gives the date part of each day end.
     */
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    private SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    public NoticeView(Context context) {
        super(context);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setFlipInterval(5000);
        // 5dp padding on every side of the flipper.
        setPadding(dp2px(5f), dp2px(5f), dp2px(5f), dp2px(5f));

        Animation outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.tm_qing_news_notify_out);
        Animation inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.tm_qing_news_notify_in);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    /**
     * 创建子Views
     *
     * @param serviceLists List<Information>
     */
    public void addNotice(List<Information> serviceLists) {
        // A null list is always ignored. Otherwise the first call always rebuilds. Later calls
        // keep the current children for an empty list, the same list object, or a list of equal
        // size whose items are all already present, in any order.
        if (serviceLists == null || mNotices != null && (serviceLists.isEmpty() || serviceLists == mNotices || serviceLists.size() == mNotices.size() && mNotices.containsAll(serviceLists)))
            return;

        // Drops the old text views before the new ones are built.
        removeAllViews();
        mNotices = serviceLists;
        for (int i = 0; i < serviceLists.size(); i++) {
            LiveModuleInfo moduleInfo = serviceLists.get(i).moduleInfo;
            String reserveTime = "";
            // Only status 1 gets a time prefix. Any other status, or a missing moduleInfo, shows
            // the plain title.
            if (moduleInfo != null && moduleInfo.status == 1) {
                reserveTime = reserveTime(moduleInfo.startTime);
            }
            final TextView textView = new TextView(mContext);
            CommonUtils.setTextSpance(textView);
            CommonUtils.setItemTextColor(textView);
            if (!TextUtils.isEmpty(reserveTime)) {
                // The span covers only the prefix. For example, "今天20:00" is 7 characters, so the
                // style spans 0 to 7 and the title after it stays plain.
                String news = reserveTime+serviceLists.get(i).informationTitle;
                SpannableString spannablestring=new SpannableString(news);
                Context context = textView.getContext();
                int colorTop;
                try {
                    // Uses the Config theme color run through FontUtils.intToArgb with 81. On any
                    // exception it falls back to the ServerConfig theme color.
                    colorTop = FontUtils.intToArgb(Config.getInstance().getThemeColor(), 81);
                } catch (Exception e){
                    colorTop = ServerConfig.getThemeColor(context);
                }
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the prefix out of the
                // style.
                spannablestring.setSpan(new TopSpan(context,colorTop, ServerConfig.getThemeColor(context)),0,reserveTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannablestring);
            }else {
                textView.setText(serviceLists.get(i).informationTitle);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // Long titles are cut to two lines with an ellipsis at the end.
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The position stored here is what onClick reads to find the item.
            textView.setTag(i);
            textView.setOnClickListener(this);

            addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        // Casts the tag back to int. It matches the mNotices index because both are set in the
        // same addNotice loop.
        int index = (int) v.getTag();
        Information notice = mNotices.get(index);

        // With no listener set, a click is ignored.
        if (mOnNoticeClickListener != null) {
            mOnNoticeClickListener.onNotieClick(index, notice);
        }
    }

    /**
     * 滚动通知Item点击事件
     */
    public interface OnNoticeClickListener {
        void onNotieClick(int index, Information notice);
    }

    private OnNoticeClickListener mOnNoticeClickListener;

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.mOnNoticeClickListener = listener;
    }

    /**
     * The int cast truncates. For example, 5dp at density 2.75 is 13.75, which becomes 13 px.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Only calls super and adds no behavior.
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * 处理直播预约时间上拼接字符串
     */
    private String reserveTime (String timeMark) {
        // Starts as the raw input and is returned unchanged when parsing fails or no day matches.
        // A null timeMark makes parse throw, which is caught, so null is returned and addNotice
        // shows the plain title.
        String todayTime = timeMark;
        try {
            Date startDate = dateFormat1.parse(timeMark);
            String startTime = dateFormat2.format(startDate);

            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new Date());
            // Adding 0 days leaves the calendar at the current time. The two later adds move it to
            // tomorrow and then the day after.
            calendar.add(Calendar.DATE, 0);
            // Each day end is built as a date plus " 23:59:59" and parsed back, giving the bound
            // for that day.
            String todayEndText = dateFormat3.format(calendar.getTime()) + " 23:59:59";
            Date todayEnd = dateFormat1.parse(todayEndText);
            calendar.add(Calendar.DATE, 1);
            String tomorrowEndText = dateFormat3.format(calendar.getTime()) + " 23:59:59";
            Date tomorrowEnd = dateFormat1.parse(tomorrowEndText);
            calendar.add(Calendar.DATE, 1);
            String dayAfterTomorrowEndText = dateFormat3.format(calendar.getTime()) + " 23:59:59";
            Date dayAfterTomorrowEnd = dateFormat1.parse(dayAfterTomorrowEndText);

            // Any start before today's end, even on a past day, gives "今天". A start tomorrow at
            // 20:00 falls between todayEnd and tomorrowEnd and gives "明天20:00". A start exactly at
            // a 23:59:59 bound matches no branch, so the raw string is returned.
            if (todayEnd.after(startDate)) {
                todayTime = "今天" + startTime;
            } else if (startDate.after(todayEnd) && startDate.before(tomorrowEnd)) {
                todayTime = "明天" + startTime;
            } else if (startDate.after(tomorrowEnd) && startDate.before(dayAfterTomorrowEnd)) {
                todayTime = "后天" + startTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return todayTime;
    }
}
