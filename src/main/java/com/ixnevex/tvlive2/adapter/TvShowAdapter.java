/*
 * Shows one day's schedule of either TV or radio programs as a RecyclerView list, with each row's
 * start time, name and a status button. A call to addList or addRadioList fills one of two lists
 * and sets mType. mType then decides both which list getItemCount counts and which list
 * onBindViewHolder reads, with 1 meaning TV and any other value radio. Binding colours a row red
 * when its bean reports it is playing, and picks the button label from that flag and from an
 * airing state worked out from this row's and the next row's start times. Tapping the button
 * passes the row to the registered TvRadioProgramCallBack unless the program has not aired yet.
 */
package com.ixnevex.tvlive2.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.musicplayer.bean.Music;
import com.ixnevex.tvlive2.data.RadioProgram;
import com.ixnevex.tvlive2.data.TvProgramData;
import com.ixnevex.tvlive2.utils.UITools;
import com.ixnevex.tvlive2.view.callback.TvRadioProgramCallBack;
import com.xw.tvlive2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TvShowAdapter extends RecyclerView.Adapter<TvShowAdapter.TvShowViewHolder> {
    /**
     * Rows shown when mType is 1; addList replaces them wholesale.
     */
    private List<TvProgramData.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Rows shown for any other mType; addRadioList replaces them wholesale.
     */
    private List<RadioProgram.DataBean.ListBean> radioList = new ArrayList<>();
    /**
     * Selects the active list, and stays 0 (radio) until addList or addRadioList sets it.
     */
    private int mType = 0;
    /**
     * Formats start times as 24-hour hour and minute in the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    private List<Music> musicList = new ArrayList<>();
    private String radioIcon;
    /**
     * The last row found on air while flagged as playing, or the last row tapped; -1 means none
     * yet, which getRadioPosition turns into 0.
     */
    private int radioPlayPosition = -1;
    /**
     * Id of the last tapped TV or radio channel, 0 until set. For non-playing rows in neither
     * state 0 nor 2, a value of 0 gives a red borderless button and any other value gives the
     * framed black one. Setting it does not rebind rows by itself.
     */
    private int playShowId=0;

    public void setPlayShowId(int playShowId) {
        this.playShowId = playShowId;
    }

    class TvShowViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time, tv_butoom, tv_show_name;
        private View viewCircle, viewLine, viewLine2;
        private ImageView image_play_state;

        public TvShowViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_butoom = itemView.findViewById(R.id.tv_butoom);
            tv_show_name = itemView.findViewById(R.id.tv_show_name);
            image_play_state = itemView.findViewById(R.id.image_play_state);
            viewCircle = itemView.findViewById(R.id.view_circle);
            viewLine = itemView.findViewById(R.id.view_line_show);
            viewLine2 = itemView.findViewById(R.id.view_line_show2);
        }
    }

    @NonNull
    @Override
    public TvShowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TvShowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tvlive2_item_tv_show, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TvShowViewHolder holder, int position) {
        // Only the first row hides this line and only the last row hides viewLine2, so the line
        // pieces stop at the ends of the list.
        if (position > 0) {
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.GONE);
        }
        boolean playStatus = false;
        int playingstate;//0播放完成， 1正在播放  2 未播出
        if (mType == 1) {
            TvProgramData.DataBean.ListBean listBean = listBeans.get(position);
            // start_time is a string of epoch seconds. It is parsed as an int and widened to long
            // before the multiply, so "3600" becomes 3,600,000 ms without int overflow; a
            // non-numeric value throws NumberFormatException.
            Date date = new Date((long) Integer
                    .parseInt(listBeans.get(position).getStart_time()) * 1000);
            holder.tv_time.setText(dateFormat.format(date));
            holder.tv_show_name.setText(listBean.getTv_program_name());
            //点播回看 ，听播倾听，直播
            if (position < listBeans.size() - 1) {
                holder.viewLine2.setVisibility(View.VISIBLE);
            } else {
                holder.viewLine2.setVisibility(View.GONE);
            }
            playStatus = listBean.isPlaying();

            // The next row's start time bounds this program. The last row has no successor, so
            // null is passed instead.
            if(position == listBeans.size()-1){
                playingstate =UITools.isPlayingState(listBeans.get(position).getStart_time(), null);
            }else{
                playingstate =UITools.isPlayingState(listBeans.get(position).getStart_time(), listBeans.get(position + 1).getStart_time());
            }

        } else {
            RadioProgram.DataBean.ListBean listBean = radioList.get(position);
            Date date = new Date((long) Integer.parseInt(listBean
                    .getStart_time()) * 1000);
            holder.tv_time.setText(dateFormat.format(date));
            holder.tv_show_name.setText(listBean.getRadio_program_name());
            if (position < radioList.size() - 1) {
                holder.viewLine2.setVisibility(View.VISIBLE);
            } else {
                holder.viewLine2.setVisibility(View.GONE);
            }
            playStatus = listBean.isPlaying();
            if(position == radioList.size()-1){
                playingstate =UITools.isPlayingState(listBean.getStart_time(), null);
            }else{
                playingstate =UITools.isPlayingState(listBean.getStart_time(), radioList.get(position + 1).getStart_time());
            }
        }
        // Rows flagged as playing get red text, the play icon and a red circle. Their label says
        // catch-up (TV) or listen-back (radio) when the program has finished, and live when it is
        // on air.
        if (playStatus) {
            holder.tv_time.setTextColor(Color.parseColor("#DD2324"));
            holder.tv_show_name.setTextColor(Color.parseColor("#DD2324"));
            holder.image_play_state.setVisibility(View.VISIBLE);
            holder.tv_butoom.setTextColor(Color.parseColor("#DD2324"));
            holder.tv_butoom.setBackground(null);
            holder.viewCircle.setBackground(holder.itemView.getContext().getDrawable(R.drawable.tv_live2_show_circle_red));

            if (playingstate == 0) {
                if (mType == 1) {
                    holder.tv_butoom.setText(holder.itemView.getContext().getResources()
                            .getString(R.string.tv_radio_look_back_on));

                } else {
                    holder.tv_butoom.setText(holder.itemView.getContext().getResources()
                            .getString(R.string.tv_radio_in_listening));

                }
            } else if (playingstate == 1) {
                holder.tv_butoom.setText(holder.itemView.getContext().getResources()
                        .getString(R.string.tv_radio_play_ing));
                // Binding also records the on-air playing row, so getRadioPosition reflects what
                // was last drawn, not only what was tapped.
                radioPlayPosition = position;
            }

        } else {
            // Non-playing rows reset every style the playing branch sets, because holders are
            // recycled between rows.
            holder.tv_butoom.setTextColor(Color.BLACK);
            holder.tv_butoom.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.tvlive2_comm_text_bg));
            holder.image_play_state.setVisibility(View.GONE);
            holder.viewCircle.setBackground(holder.itemView.getContext().getDrawable(R.drawable.tv_live2_show_circle_gray));
            // Upcoming programs are greyed and labelled as not yet aired; the click handler relies
            // on this exact label.
            if (playingstate == 2) {
                holder.tv_time.setTextColor(Color.parseColor("#999999"));
                holder.tv_show_name.setTextColor(Color.parseColor("#999999"));
                holder.tv_butoom.setText(holder.itemView.getResources()
                        .getString(R.string.tv_radio_to_be_planted));
            } else {
                holder.tv_time.setTextColor(Color.BLACK);
                holder.tv_show_name.setTextColor(Color.BLACK);
                if (playingstate == 0) {
                    if (mType == 1) {

                        holder.tv_butoom.setText(holder.itemView.getResources()
                                .getString(R.string.tv_radio_look_back));
                    } else {
                        holder.tv_butoom.setText(holder.itemView.getResources()
                                .getString(R.string.tv_radio_auditory_echo));
                    }
                } else {
                    // With no channel tapped yet (playShowId 0), the live button is highlighted
                    // red; otherwise it gets the framed black style.
                    if(playShowId ==0){
                        holder.tv_butoom.setTextColor(Color.parseColor("#DD2324"));
                        holder.tv_butoom.setBackground(null);
                    }else{
                        holder.tv_butoom.setTextColor(Color.BLACK);
                        holder.tv_butoom.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.tvlive2_comm_text_bg));
                    }

                    holder.tv_butoom.setText(holder.itemView.getResources()
                            .getString(R.string.tv_radio_live_ing));
                }


            }
        }

        // The listener captures this bind's position. A row counts as not yet aired only if the
        // button's current text equals that label, so changing how the label is set changes this
        // check.
        holder.tv_butoom.setOnClickListener(v -> {

            if (holder.itemView.getResources().getString(R.string.tv_radio_to_be_planted)
                    .equals(holder.tv_butoom.getText())) {
                UITools.toastShowLong(holder.itemView.getContext(),
                        holder.itemView.getResources().getString(R.string.tv_radio_wait_ply));
            } else {
                // The tap is recorded before the callback, so getRadioPosition already returns it
                // inside the callback. Without a callback, the tap only updates this field.
                radioPlayPosition = position;
                if (trProgramCallBack != null) {
                    if (mType == 1) {
                        TvProgramData.DataBean.ListBean listBean = listBeans.get(position);
                        // playShowId takes the channel id of the tapped row, not the program id.
                        // Rows are not rebound here, so the new value shows on the next bind.
                        playShowId = listBeans.get(position).getTv_id();
                        trProgramCallBack.ItemClick(position,listBeans.get(position));
                    } else {
                        RadioProgram.DataBean.ListBean listBean = radioList.get(position);
                        playShowId = radioList.get(position).getRadio_id();
                        trProgramCallBack.RadioItemClick(position, radioList.get(position));
                    }

                }
            }

        });

    }

    @Override
    public int getItemCount() {
        // Must agree with the list the last add call filled: addList with a dateType other than 1
        // leaves the count taken from radioList.
        if (mType == 1) {
            return listBeans.size();
        } else {
            return radioList.size();
        }
    }

    /**
     * Copies the TV rows into the adapter's own list and redraws everything. dateType must be 1
     * for these rows to be shown.
     */
    public void addList(List<TvProgramData.DataBean.ListBean> list, int dateType) {
        listBeans.clear();
        listBeans.addAll(list);
        this.mType = dateType;
        notifyDataSetChanged();
    }

    /**
     * Copies the radio rows into the adapter's own list, stores the icon and redraws. dateType
     * must be other than 1 for these rows to be shown.
     */
    public void addRadioList(List<RadioProgram.DataBean.ListBean> list, int dateType, String radioIcon) {
        radioList.clear();
        radioList.addAll(list);
        this.mType = dateType;
        this.radioIcon = radioIcon;
        notifyDataSetChanged();
        musicList.clear();
    }


    public int getRadioPosition() {
        // Falls back to row 0 when no row has been drawn on air while playing, or tapped.
        return radioPlayPosition==-1?0 :radioPlayPosition;
    }

    /**
     * Linear search by radio program id compared as decimal text, so id 42 matches "42" but not
     * "042". Returns -1 when the id is absent or the list is empty, and only radioList is searched
     * whatever mType is.
     */
    public int getPlayIndex(String programId) {
        for (int i = 0; i < radioList.size(); i++) {
            if (String.valueOf(radioList.get(i).getRadio_program_id()).equals(programId)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Optional; while it is null, taps on aired rows only update radioPlayPosition.
     */
    private TvRadioProgramCallBack trProgramCallBack;

    public void setTrProgramCallBack(TvRadioProgramCallBack trProgramCallBack) {
        this.trProgramCallBack = trProgramCallBack;
    }


}
