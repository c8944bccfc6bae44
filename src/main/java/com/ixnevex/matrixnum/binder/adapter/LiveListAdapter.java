/*
 * Lists the live broadcasts of one matrix account. Every row shows the logo and name given to the
 * constructor, plus the broadcast's cover, title, view count, start time and a status label. The
 * holder keeps the bound Live, and its constructor-time listeners read it. A row tap opens the
 * broadcast's h5_url through JumpUtils and reports the click to GSEventManager, while the more
 * button opens a DialogUtils dialog. The BinderViewCallBack supplies the current state for
 * matrixId when the dialog opens and receives the flipped state when the dialog asks for a
 * refresh.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.LiveDetailResp;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.ixnevex.matrixnum.utils.DialogUtils;
import com.ixnevex.matrixnum.utils.GSEventManager;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.HostDrawable;
import com.ixnevex.matrixnum.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveViewHolder> {
    private List<LiveDetailResp.Live> liveList=new ArrayList<>();
    /**
     * Account-level values shared by every row, unlike the per-broadcast fields of each Live.
     */
    private String logo;
    private String matrixName;
    private int matrixId;
    /**
     * Passed unchanged to DialogUtils.showDialog and not read anywhere else in this class.
     */
    private int userSelf;
    private BinderViewCallBack viewCallBack;

    public LiveListAdapter(List<LiveDetailResp.Live> liveList, String logo, String matrixName, int matrixId, int userSelf, BinderViewCallBack viewCallBack) {
        this.liveList = liveList;
        this.logo = logo;
        this.matrixName = matrixName;
        this.matrixId = matrixId;
        this.userSelf = userSelf;
        this.viewCallBack=viewCallBack;
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.matrix_media_live_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, int position) {
        LiveDetailResp.Live live = liveList.get(position);
        // A null entry leaves the holder's earlier Live in place for the click listeners.
        if(live!=null){
            holder.live=live;
        }
        GlideUtils.loadCircleImage(holder.itemView.getContext(), logo, holder.matrix_logo);
        holder.text_from.setText(matrixName);

        // Only the first attachment is used as the cover. With none, no image is loaded and the cover is cleared.
        if(live.attchments!=null&&!live.attchments.isEmpty()){
            GlideUtils.loadCenCrop(holder.itemView.getContext(),live.attchments.get(0).getUrl(),holder.image_live);
        }else{
            holder.image_live.setImageDrawable(null);
        }
        holder.tv_title.setText(live.title);
        holder.play_num.setText(String.valueOf(live.view_count));
        holder.tv_time.setText(live.start_time);
        // Status 1 shows the in-progress label. Every other value shows the playback label.
        if(live.live_status==1){
            holder.live_state.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_live_ing));
        }else{
            holder.live_state.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_live_playback));
        }
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_live;
        private ImageView image_play;
        private TextView tv_title;
        private TextView play_num;
        private TextView live_state;
        private ImageView matrix_logo;
        private ImageView image_more;
        private TextView text_from;
        private TextView tv_time;

        private LiveDetailResp.Live live;

        public LiveViewHolder(View itemView) {
            super(itemView);
            image_live=itemView.findViewById(R.id.image_live);
            tv_title=itemView.findViewById(R.id.tv_title);
            play_num=itemView.findViewById(R.id.play_num);
            live_state=itemView.findViewById(R.id.live_state);
            matrix_logo=itemView.findViewById(R.id.iv_icon);
            image_more=itemView.findViewById(R.id.image_more);
            text_from=itemView.findViewById(R.id.text_from);
            tv_time=itemView.findViewById(R.id.start_time);
            // The name color comes from the SDK Config theme and the play icon from HostDrawable.
            // Both are set once when the holder is built, not on each bind.
            text_from.setTextColor(Config.getInstance().getThemeColor());
            image_play=itemView.findViewById(R.id.image_play);
            image_play.setImageResource(HostDrawable.getPlayIcon());

            // Reads the holder's live field at tap time, so the tap targets whichever broadcast
            // was bound last.
            itemView.setOnClickListener(v -> {
                JumpUtils.Jump2Live(itemView.getContext(), live.h5_url);
                GSEventManager.getInstance().itemClickEvent(live.live_id, live.title, live.h5_url);
            });

            image_more.setOnClickListener(view -> {
                // Passed to DialogUtils along with the live id, the viewer's user id, userSelf,
                // live_status and the callback's current state for matrixId.
                int type=6;
                DialogUtils.getInstance().showDialog(itemView.getContext(), matrixId, ServerConfig.getUserId(itemView.getContext()), type, live.live_id, userSelf, live.live_status, viewCallBack.getState(matrixId), new ViewMsgCallBack() {
                    @Override
                    public void onRefresh() {
                        // Flips the state as read at refresh time: 0 becomes 1, and any other
                        // value becomes 0.
                        viewCallBack.onRefreshView(viewCallBack.getState(matrixId) == 0 ? 1 : 0);
                    }
                });
            });
        }
    }
}
