/*
 * Shows a grid of matrix accounts, each with a circular logo, a name and a follow button whose
 * text, text color and outline reflect is_follow. Binding stores the item in the holder, and the
 * click listeners set up once in the holder's constructor read that field, so taps act on the
 * currently bound item. Tapping a cell opens PersonalMatrixActivity for its matrix_id. Tapping the
 * button is throttled and requires UITools.toLogin to return non-null. It then calls
 * FollowUtils.followOrCancel and, on success, posts an EventBus event that names the direction of
 * the change.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MatrixInfo;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.event.EventAddAttention;
import com.ixnevex.matrixnum.event.EventCancelAttention;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.utils.FollowUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GridConcerAdapter extends RecyclerView.Adapter<GridConcerAdapter.GridConCerViewHolder> {

    private List<MatrixInfo> matrixInfoList=new ArrayList<>();

    public GridConcerAdapter(List<MatrixInfo> matrixInfoList) {
        this.matrixInfoList = matrixInfoList;
    }

    @Override
    public GridConCerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridConCerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matrix_grid_concer_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GridConCerViewHolder holder, int position) {
        MatrixInfo itemStream = matrixInfoList.get(position);
        holder.info = itemStream;
        GlideUtils.loadCircleImage(holder.itemView.getContext(), itemStream.matrix_logo, holder.imageMatrixLogo);
        holder.tvMatrixName.setText(itemStream.matrix_name);
        // mutate() keeps this view's stroke change from altering other views that share the same
        // background drawable state. The cast requires the layout's tv_attent background to be a
        // GradientDrawable.
        GradientDrawable att_drawable = (GradientDrawable) holder.tvAttent.getBackground().mutate();
        // A value of 1 shows the followed text with grey text and a 2-pixel grey outline. Any
        // other value shows the add text and outline in the theme color.
        if (itemStream.is_follow == 1) {
            holder.tvAttent.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_media_attented));
            holder.tvAttent.setTextColor(Color.parseColor("#D4D4D4"));
            att_drawable.setStroke(2, Color.parseColor("#D4D4D4"));
            holder.tvAttent.setBackground(att_drawable);
        } else {
            holder.tvAttent.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_media_attent_add));
            holder.tvAttent.setTextColor(holder.themeColor);
            att_drawable.setStroke(2, holder.themeColor);
            holder.tvAttent.setBackground(att_drawable);
        }
    }

    @Override
    public int getItemCount() {
        return matrixInfoList.size();
    }

    class GridConCerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageMatrixLogo;
        private TextView tvMatrixName;
        private TextView tvAttent;
        /**
         * Read from ServerConfig once, when the holder is created, rather than on each bind.
         */
        private int themeColor;
        private MatrixInfo info;
        //两次点击的时间间隔
        private final int INTERVAL = 2500;
        //记录当前的点击时间
        private long lastClick = 0;

        public GridConCerViewHolder(View itemView) {
            super(itemView);
            imageMatrixLogo = itemView.findViewById(R.id.image_matrix_logo);
            tvMatrixName = itemView.findViewById(R.id.tv_matrix_name);
            tvAttent = itemView.findViewById(R.id.tv_attent);
            themeColor = ServerConfig.getThemeColor(itemView.getContext());

            itemView.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.putExtra("matrix_id", info.matrix_id);
                intent.setClass(itemView.getContext(), PersonalMatrixActivity.class);
                itemView.getContext().startActivity(intent);
            });

            tvAttent.setOnClickListener(view -> {
                // Throttle example: with lastClick at 10,000 ms, a tap at 11,500 ms (1,500 ms
                // later) is dropped, and one at 12,600 ms proceeds and becomes the new lastClick.
                // The first tap always passes because lastClick starts at 0.
                if (System.currentTimeMillis() - lastClick < INTERVAL) {
                    return;
                }
                // The time is stored before the login check, so a tap that stops at the login
                // check still blocks taps for the next 2,500 ms.
                lastClick = System.currentTimeMillis();
                if(UITools.toLogin(itemView.getContext())==null){
                    return;
                }
                // The current is_follow value is passed along with the matrix id and the viewer's
                // user id, so FollowUtils can tell whether to follow or cancel.
                FollowUtils.followOrCancel(itemView.getContext(), info.matrix_id, ServerConfig.getUserId(itemView.getContext()), info.is_follow, new FollowUtils.FollowCallBack() {
                    @Override
                    public void onSucc(Matrixlist list, String msg) {
                        UITools.toastShowLong(itemView.getContext(), msg);
                        // This class never changes info.is_follow, so it still holds the value
                        // from before the request. A value of 1 posts EventCancelAttention, and
                        // anything else posts EventAddAttention.
                        if(info.is_follow==1) {
                            EventBus.getDefault().post(new EventCancelAttention());
                        }else{
                            EventBus.getDefault().post(new EventAddAttention());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        UITools.toastShowLong(itemView.getContext(), msg);
                    }
                });
            });
        }
    }
}
