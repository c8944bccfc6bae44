/*
 * Shows the user's home services as a grid of icon-and-title cells with an edit mode. While
 * showMinusTag(true) is on, ordinary cells show a minus badge. Tapping one of them removes it from
 * the list and reports it to the child listener as a ServiceBean, and long-press dragging is
 * enabled through the ItemTouchHelper. Outside edit mode, a tap on an ordinary cell goes to the
 * OnClickListener instead. Cells whose is_more flag is 1 never show the badge and ignore taps, and
 * the last position can neither be dragged nor be a drop target. A drag changes the list only when
 * it ends, after which the save listener is told.
 */
package com.pelnelix.ventures.tm_discover.adapter;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.pojo.HomeServiceListBean;
import com.pelnelix.ventures.tm_discover.pojo.ServiceBean;

import java.util.List;

/**
 * 服务展示adapter
 */
public class HomeServiceListAdapter extends RecyclerView.Adapter<HomeServiceListAdapter.HomeServiceViewHolder> {

    private onClickChildListener mChildListener;
    private Context mContext;
    private List<HomeServiceListBean.DataBean> dataBeanList;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Edit-mode flag: it decides badge visibility, what a tap does, and whether a long press may
     * start a drag.
     */
    private boolean isShowMinusTag = false;
    /**
     * fromPosition and targetPosition hold the latest drag step recorded by onMove; -1 means no
     * pending move, and clearView puts both back to -1.
     */
    private int fromPosition = -1;
    private int targetPosition = -1;
    private ISaveListener saveListener;
    private OnClickListener mOnClickListener;

    public HomeServiceListAdapter(Context context) {
        mContext = context;
        // The callback field initializer has already run before this constructor body, so the
        // helper receives a non-null callback; callers still have to attach the helper to their
        // RecyclerView via getItemTouchHelper.
        itemTouchHelper = new ItemTouchHelper(callback);
    }

    public void showMinusTag(boolean show) {
        isShowMinusTag = show;
        // A full refresh is needed because every visible cell's badge and tap behaviour depend on
        // this flag.
        notifyDataSetChanged();
    }

    public void setNewDatas(List<HomeServiceListBean.DataBean> datas) {
        // The caller's list is kept as the same object, so removals by tap and reorders by drag
        // change that list directly.
        dataBeanList = datas;
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(onClickChildListener listener) {
        mChildListener = listener;
    }

    @Override
    public HomeServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tm_discover7_pager_grid_item2, parent, false);
        return new HomeServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeServiceViewHolder holder, int position) {
        HomeServiceListBean.DataBean dataBean = dataBeanList.get(position);
        holder.title.setText(dataBean.getName());
        Glide.with(mContext).load(dataBean.getImg()).into(holder.icon);
        // A cell with is_more 1 keeps no badge in either mode.
        if (dataBean.getIs_more() == 1) {
            holder.ivMinesHomeService.setVisibility(View.GONE);
        } else {
            holder.ivMinesHomeService.setVisibility(isShowMinusTag ? View.VISIBLE : View.GONE);
        }
        holder.rootView.setOnClickListener(v -> {
            if (isShowMinusTag && dataBean.getIs_more() == 0) {
                // The index is looked up at tap time rather than taken from position, because
                // earlier removals shift later items and leave the bound position stale; e.g.
                // after index 1 is removed, the cell bound at 3 now sits at 2.
                int index = dataBeanList.indexOf(dataBean);
                dataBeanList.remove(index);
                notifyItemRemoved(index);
                if (mChildListener != null) {
                    // The removed entry is copied into a ServiceBean: plate_service_id becomes its
                    // id, service_id its serviceID, plus image and name.
                    ServiceBean bean = new ServiceBean();
                    bean.setId(dataBean.getPlate_service_id());
                    bean.setIcon(dataBean.getImg());
                    bean.setTitle(dataBean.getName());
                    bean.setServiceID(dataBean.getService_id());
                    mChildListener.onClick(bean);
                }
            } else if (!isShowMinusTag && dataBean.getIs_more() == 0) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // dataBeanList starts null, so setNewDatas must supply a list before the RecyclerView asks
        // for the count.
        return dataBeanList.size();
    }

    public class HomeServiceViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private ImageView ivMinesHomeService;
        private ConstraintLayout rootView;

        public HomeServiceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_tv);
            icon = itemView.findViewById(R.id.icon);
            ivMinesHomeService = itemView.findViewById(R.id.ivMinesHomeService);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }

    /**
     * 手势事件监听
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        // 手指按下时触发
        @Override
        public boolean onDown(MotionEvent e) {
            Log.e("-------------->>>>>", "onDown");
            return false;
        }

        // 手指在触屏上滑行时触发
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float x, float y) {
            return false;
        }

        // 手指在触屏上长按（时间过长）时触发
        @Override
        public void onLongPress(MotionEvent e) {

        }

        // 手指在触屏上拖动时触发
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
            return false;
        }

        // 手指在触屏上停留过长时触发
        @Override
        public void onShowPress(MotionEvent e) {

        }

        // 点击屏幕时触发
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }
    };

    private ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Dragging is allowed in all four directions, as cells sit in a grid; a swipe flag of
            // 0 means no swiping.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//拖拽
            int swipeFlags = 0;//滑动
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The last index is pinned: any move that starts from or lands on it is refused. With
            // five items, index 4 never moves and nothing is dropped onto it.
            int position = dataBeanList.size() - 1;
            if (viewHolder.getAbsoluteAdapterPosition() == position || target.getAbsoluteAdapterPosition() == position) {
                return false;
            }
            // Nothing is moved here; each call overwrites the pair, and clearView applies only the
            // last pair recorded.
            fromPosition = viewHolder.getAbsoluteAdapterPosition();
            targetPosition = target.getAbsoluteAdapterPosition();
            return true;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (fromPosition != -1 && targetPosition != -1 && fromPosition != targetPosition) {
                // A single remove-then-insert applies the move. E.g. [A,B,C,D,E] with from 1 and
                // target 3: removing B gives [A,C,D,E], and inserting it at 3 gives [A,C,D,B,E].
                HomeServiceListBean.DataBean toBean = dataBeanList.remove(fromPosition);
                dataBeanList.add(targetPosition, toBean);
                notifyDataSetChanged();

                // Saving is requested only when the order actually changed.
                if (saveListener != null) {
                    saveListener.save();
                }
            }
            // The reset makes a later drag that ends without a valid move leave the list alone.
            fromPosition = -1;
            targetPosition = -1;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A long press starts a drag only in edit mode.
            return isShowMinusTag;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }
    };

    public ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setNotifySaveListener(ISaveListener listener) {
        saveListener = listener;
    }

    public interface OnClickListener {
        void onClick(HomeServiceListBean.DataBean dataBean);
    }

    public interface ISaveListener {
        void save();
    }
}
