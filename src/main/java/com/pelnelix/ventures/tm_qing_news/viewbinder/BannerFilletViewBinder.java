/*
 * Binds a plate of information items to a cyclic, auto-advancing banner whose height follows an
 * aspect ratio and whose page dots come from a DotNavigator inside a MagicIndicator.
 * onBindViewHolder works out the height and the title and indicator visibility, then calls the
 * holder's bindData, which refills the adapter only when it reports a changed list. The holder's
 * page listener forwards scroll and selection events to the indicator. For the holder bound at
 * layout position 1, it also reports the theme colors of the pages being crossed to the optional
 * BannerSelectListener. informations and itemIndex are written at bind time and read by that
 * listener, so a holder must be bound before its page events mean anything.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.BannerLiveAdapter;
import com.pelnelix.ventures.tm_qing_news.callback.BannerSelectListener;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.navigator.DotNavigator;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BannerFilletViewBinder extends ItemViewBinder<Plates.Plate, BannerFilletViewBinder.FilletBannerViewHolder> {

    /**
     * Optional color callback; it may be null, and both the scroll listener and bindData check for
     * that before calling it.
     */
    private BannerSelectListener selectListener;

    public BannerFilletViewBinder(BannerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @NonNull
    @Override
    protected FilletBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_banner_fillet_layout, parent, false);
        return new FilletBannerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull FilletBannerViewHolder holder, @NonNull Plates.Plate item) {
        // Kept on the holder because the page listener reads them later: informations for the
        // color lookups, itemIndex to decide whether colors are reported at all.
        holder.informations = item.serviceLists;
        holder.itemIndex = holder.getLayoutPosition();
        // Width-to-height ratio used when no usable dynamicRate is given.
        double scale = 1.77;
        Plates.ExtendStyle style = item.extendStyle;
        if (style != null) {
            // dynamicRate is a "width:height" string, used only when it splits into exactly two
            // parts; for example "4:3" gives a scale of 4 / 3 = 1.333.
            if (!TextUtils.isEmpty(item.extendStyle.dynamicRate) && item.extendStyle.dynamicRate.split(":").length == 2) {
                String[] array = item.extendStyle.dynamicRate.split(":");
                scale = Double.parseDouble(array[0]) / Double.parseDouble(array[1]);
            }
            // isTitleShown 0 shows slide titles; 1 hides titles and the dots and shows the
            // dividing line; any other value hides titles but keeps the dots.
            holder.adapter.setShowTitle(item.extendStyle.isTitleShown == 0);
            if (item.extendStyle.isTitleShown == 1) {
                holder.magicIndicator.setVisibility(View.GONE);
                holder.frameDividingLine.setVisibility(View.VISIBLE);
            } else {
                holder.magicIndicator.setVisibility(View.VISIBLE);
                holder.frameDividingLine.setVisibility(View.GONE);
            }
        } else {
            // Without an extendStyle, titles and dots are shown and the divider is hidden.
            holder.adapter.setShowTitle(true);
            holder.magicIndicator.setVisibility(View.VISIBLE);
            holder.frameDividingLine.setVisibility(View.GONE);
        }
        int windowWidth = UIUtils.getWindowWidth(holder.itemView.getContext());
        ViewGroup.LayoutParams params = holder.banner.getLayoutParams();
        // Height is the window width over the scale, truncated to an int; a 1080 px window with
        // the default 1.77 gives 610 px.
        params.height = (int) (windowWidth / scale);
        holder.banner.setLayoutParams(params);
        // Passes the holder's own adapter, banner and navigator; bindData does nothing when the
        // adapter reports no change.
        holder.bindData(item, holder.adapter, holder.banner, holder.navigator);
    }


    /**
     * Non-static, so the page listener can read selectListener of the enclosing binder.
     */
    class FilletBannerViewHolder extends RecyclerView.ViewHolder {
        private List<Information> informations;
        private int itemIndex = -1;
        /**
         * Pixel offset from the previous onPageScrolled call, compared with the new one to tell
         * the scroll direction.
         */
        private int lastValue = -1;
        private Banner banner;
        private MagicIndicator magicIndicator;
        private FrameLayout frameDividingLine;
        private BannerLiveAdapter adapter;
        private DotNavigator navigator;

        public FilletBannerViewHolder(View itemView) {
            super(itemView);
            this.banner = itemView.findViewById(R.id.banner_vp);
            this.magicIndicator = itemView.findViewById(R.id.banner_indicator);
            this.frameDividingLine = itemView.findViewById(R.id.frame_dividing_line);

            // Cyclic paging, a 5000 auto interval and a scroll duration factor of 5.0 are set once
            // per holder, not on each bind.
            this.banner.setCyclicEnable(true);
            this.banner.setAutoInterval(5000);
            this.banner.setScrollDurationFactor(5.0);

            adapter = new BannerLiveAdapter(itemView.getContext(), 5);
            banner.setAdapter(adapter);

            // Dots are left-aligned, take the server theme color and are spaced 9 dp apart,
            // converted to pixels.
            navigator = new DotNavigator(itemView.getContext());
            navigator.setDotGravity(Gravity.LEFT);
            navigator.setCircleColor(ServerConfig.getThemeColor(itemView.getContext()));
            navigator.setCircleSpacing(UIUtils.dip2px(itemView.getContext(), 9));

            magicIndicator.setNavigator(navigator);
            this.banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Reports the theme colors of the current and neighbouring page while scrolling
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Colors are reported only for the holder whose layout position at bind time
                    // was 1.
                    if (selectListener != null && itemIndex == 1) {
                        if (positionOffset != 0) {
                            if (!informations.isEmpty() && informations.size() > position) {
                                int i;
                                int i1;
                                // A growing pixel offset counts as a forward scroll, and the pair
                                // is position and its successor, wrapping to 0. With 3 items at
                                // position 2, items 2 and 0 are reported.
                                if (lastValue < positionOffsetPixels) {
                                    i = position + 1 < informations.size() ? position + 1 : 0;
                                    i1 = position < 0 ? informations.size() - 1 : position;
                                    selectListener.onSelected(informations.get(i1).themeColor, informations.get(i).themeColor, positionOffset);
                                } else {
                                    // A backward scroll reports the same pair in the same order:
                                    // current page first, then its successor, wrapping to 0 at the
                                    // last index.
                                    if (position + 1 > informations.size()) {
                                        i1 = position;
                                    } else if (position + 1 != informations.size()) {
                                        i1 = position + 1;
                                    } else {
                                        i1 = 0;
                                    }
                                    i = position < 0 ? informations.size() - 1 : position;
                                    selectListener.onSelected(informations.get(i).themeColor, informations.get(i1).themeColor, positionOffset);
                                }
                            }
                        } else {
                            // At rest (offset 0), only the current page color is sent, with null
                            // as the second color.
                            selectListener.onSelected(informations.get(position).themeColor, null, positionOffset);
                        }
                    }
                    // Recorded on every call, even when nothing is reported, so the next call can
                    // compare direction.
                    lastValue = positionOffsetPixels;
                }

                @Override
                public void onPageSelected(int position) {
                    // Selection and scroll state are passed on so the indicator dots follow the
                    // banner.
                    magicIndicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    magicIndicator.onPageScrollStateChanged(state);
                }
            });
        }

        /**
         * The whole refresh is gated on adapter.needUpdate, so rebinding with an unchanged list
         * does no work here.
         */
        void bindData(Plates.Plate plate, BannerLiveAdapter adapter, Banner banner,
                      DotNavigator dotNavigator) {
            if (adapter.needUpdate(plate.serviceLists)) {
                adapter.setData(plate.serviceLists);
                adapter.setIcon(plate.icon);
                adapter.setPlateName(plate.plateName);
                adapter.setIsShowHead(plate.isShowHeader);
                adapter.notifyDataSetChanged();
                banner.autoPay();

                // Only the holder at position 0 sends the first item's color right after new data,
                // with a null second color and offset 0.
                if (selectListener != null && itemIndex == 0 && informations != null && !informations.isEmpty()) {
                    selectListener.onSelected(informations.get(0).themeColor, null, 0);
                }

                // A null list counts as 0 items. Dots are shown only for two or more items, and
                // INVISIBLE keeps their space in the layout.
                int count = plate.serviceLists != null ? plate.serviceLists.size() : 0;
                if (count > 1) {
                    dotNavigator.setVisibility(View.VISIBLE);
                } else {
                    dotNavigator.setVisibility(View.INVISIBLE);
                }
                // bannerStyle 2 is passed as setSelectRoundRect(true); any other value passes
                // false.
                dotNavigator.setSelectRoundRect(plate.bannerStyle == 2);
                dotNavigator.setCircleCount(count);
                dotNavigator.notifyDataSetChanged();
            }
        }
    }

}
