/*
 * Extends GSY's standard player with overlays built in init: a count and length text, a watermark,
 * a full-size pause ad and a star checkbox. setUp with a definition list plays the first entry and
 * keeps the list for switching. The pause ad appears in onVideoPause when an image is set and is
 * hidden again by startAfterPrepared and by setStateAndUi on entering the playing state. Star and
 * cast clicks both go to one OnClicksListener, and setOrientation reports whether rotation may
 * follow the device.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.player.model.SwitchVideoModel;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * The video detail's player: GSY's standard player plus definitions to switch, a star and a cast
 * button, the view count and length, a watermark ad and a pause ad, and a play callback.
 */
public class FcPlayer extends StandardGSYVideoPlayer {

    /** Follows the device's rotation while the detail is open; the detail drops it on leaving. */
    public OrientationEventListener mOrientationEventListener;
    /**
     * Kept only for getDefinitions, so a host can offer switching; index 0 is the entry that plays
     * first.
     */
    private List<SwitchVideoModel> definitions;
    private Runnable onPlayListener;
    private OnClicksListener clicksListener;
    private VideoItem param;
    private boolean listMode = true;
    /**
     * Starts true, so unless setOpenScreenListener(false) is called, sideways rotation while
     * playing is reported as allowed whatever allow setOrientation was given.
     */
    private boolean openScreenListener = true;
    private TextView timeAndCount;
    private ImageView waterMark;
    private ImageView pauseAd;
    /**
     * Null or empty means no pause ad: onVideoPause then keeps the ad hidden.
     */
    private String pauseAdUrl;
    private CheckBox star;

    public interface OnOrientationEnable {
        void onEnable(boolean enable);
    }

    public FcPlayer(Context context) {
        super(context);
    }

    public FcPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FcPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // super.init runs first so these overlays are added after the standard views, and later
        // children draw on top of earlier ones.
        super.init(context);
        timeAndCount = new TextView(context);
        timeAndCount.setTextColor(Color.WHITE);
        addView(timeAndCount, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        waterMark = new ImageView(context);
        // 120 by 60 are pixels, not dp, so the watermark looks smaller on denser screens.
        addView(waterMark, new FrameLayout.LayoutParams(120, 60, Gravity.TOP | Gravity.END));
        pauseAd = new ImageView(context);
        pauseAd.setVisibility(GONE);
        // Added after the text and watermark, so the shown ad covers them; the star, added last,
        // stays above the ad.
        addView(pauseAd, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        star = new CheckBox(context);
        // By the time this runs the checkbox has already toggled, so the listener reads the new
        // state from cb.
        star.setOnClickListener(v -> {
            if (clicksListener != null) {
                clicksListener.onStar(star);
            }
        });
        addView(star, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** Plays the first definition; the others stay to switch to. */
    public boolean setUp(List<SwitchVideoModel> definitions, boolean cacheWithPlay, String title) {
        this.definitions = definitions;
        // An empty list throws on get(0) and a null list throws too; entries after the first are
        // not played.
        return setUp(definitions.get(0).getUrl(), cacheWithPlay, title);
    }

    public List<SwitchVideoModel> getDefinitions() {
        return definitions;
    }

    @Override
    public void startAfterPrepared() {
        // The parent starts playback before the ad is hidden and the callback runs, so the
        // callback sees a started player.
        super.startAfterPrepared();
        hidePauseAD();
        if (onPlayListener != null) {
            onPlayListener.run();
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // The state is checked after super.onVideoPause, so the ad appears only when the pause
        // took effect.
        if (!TextUtils.isEmpty(pauseAdUrl) && mCurrentState == CURRENT_STATE_PAUSE) {
            pauseAd.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // pauseAd stays null until init has created it, so state changes made before that skip the
        // hiding.
        if (state == CURRENT_STATE_PLAYING && pauseAd != null) {
            hidePauseAD();
        }
    }

    public void setOnPlayListener(Runnable listener) {
        onPlayListener = listener;
    }

    public void setOnClicksListener(OnClicksListener listener) {
        clicksListener = listener;
    }

    /** The cast button of the host: hands on to the listener. */
    public void clickDlna() {
        if (clicksListener != null) {
            clicksListener.onDlna();
        }
    }

    public void setParam(VideoItem param) {
        this.param = param;
        // Checked for a nonzero star_id: star_id 57 checks the box, 0 or a null item clears it.
        star.setChecked(param != null && param.getStar_id() != 0);
    }

    public void setListMode(boolean listMode) {
        this.listMode = listMode;
    }

    public void setOpenScreenListener(boolean open) {
        openScreenListener = open;
    }

    /**
     * Watches the device's rotation: turned sideways while playing, enable is told rotation may
     * follow (when allowed, or when the full-screen listener is on); upright, that it may not.
     */
    public void setOrientation(Activity activity, boolean allow, OnOrientationEnable enable) {
        mOrientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Degrees from the device: above 60 and below 120, or above 240 and below 300,
                // count as sideways; 90 and 270 are sideways, while 0, 180, exactly 60 and the
                // unknown value -1 are not.
                boolean sideways = (orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300);
                // Example: sideways at 90 with allow false but openScreenListener true reports
                // true while playing and false once paused.
                enable.onEnable(sideways && (allow || openScreenListener) && mCurrentState == CURRENT_STATE_PLAYING);
            }
        };
        mOrientationEventListener.enable();
    }

    public boolean getScreenState() {
        return mIfCurrentIsFullscreen;
    }

    public void setTimeAndCount(String count, String time) {
        // Two spaces separate the parts: count "1.2k" with time "03:15" shows "1.2k  03:15", and
        // an empty time shows the count alone.
        timeAndCount.setText(TextUtils.isEmpty(time) ? count : count + "  " + time);
    }

    public void setWaterPath(String imageUrl, String externalUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            // Clearing the drawable removes an earlier watermark when the next video has none.
            waterMark.setImageDrawable(null);
        } else {
            Glide.with(waterMark).load(imageUrl).into(waterMark);
        }
    }

    public void setPauseAd(String imageUrl, String externalUrl) {
        // Stored even when empty, which turns the pause ad off for later pauses while any earlier
        // image stays in the hidden view.
        pauseAdUrl = imageUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(pauseAd).load(imageUrl).into(pauseAd);
        }
    }

    public void hidePauseAD() {
        pauseAd.setVisibility(GONE);
    }
}
