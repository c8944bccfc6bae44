/*
 * Shows one "attention" plate in a multi-type list: a title, a header row and a horizontal
 * RecyclerView of Matrixlist items run by an AtteentAdapter. The binder's callback and
 * cardPlateType are shared with every holder it creates, because the holder is an inner class and
 * reads them in its constructor. A full bind refreshes the inner adapter only when the plate's
 * list has changed, while a bind with payloads always refreshes it. Tapping the header opens
 * ConcerMoreActivity.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.binder.adapter.AtteentAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.MatrixAttenCallback;
import com.ixnevex.matrixnum.ui.activity.ConcerMoreActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 矩阵关注的格子列表绑定器
 */
public class AttentionGridBinder extends ItemViewBinder<MatixDataBean, AttentionGridBinder.AttetGridViewHolder> {
    /**
     * Passed into each holder's AtteentAdapter, whose lambda calls update() on it.
     */
    private MatrixAttenCallback callback;
    /**
     * 0 hides the divider and header row; any other value shows them, and the value is also passed
     * to the inner adapter.
     */
    private int cardPlateType;

    public AttentionGridBinder(MatrixAttenCallback callback, int cardPlateType) {
        this.callback = callback;
        this.cardPlateType = cardPlateType;
    }

    @NonNull
    @Override
    protected AttetGridViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        //从xml文件中插入一个布局，并且使用该ItemType定义的ViewHolder包装起
        AttetGridViewHolder viewHolder = new AttetGridViewHolder(inflater.inflate(R.layout.matrix_item_layout_grid, parent, false));
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull AttetGridViewHolder holder, @NonNull MatixDataBean matixDataBean) {
        // Visibility is set in both branches because holders are reused, and a reused holder would
        // otherwise keep the last state it was given.
        if (cardPlateType == 0) {
            holder.view1.setVisibility(View.GONE);
            holder.linear_head.setVisibility(View.GONE);
        } else {
            holder.view1.setVisibility(View.VISIBLE);
            holder.linear_head.setVisibility(View.VISIBLE);
        }

        //数据有变化才会更新,没有变化不更新
        holder.text_title.setText(matixDataBean.plate_name);
        // The holder keeps its own copy of the last list it bound, and List.equals compares it
        // element by element with the new one. For example, rebinding a plate whose list has the
        // same elements in the same order leaves the inner adapter untouched.
        if (!holder.matrixlists.equals(matixDataBean.matrix_list)) {
            holder.matrixlists.clear();
            holder.matrixlists.addAll(matixDataBean.matrix_list);
            holder.atteentAdapter.addList(matixDataBean.matrix_list);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull AttetGridViewHolder holder, @NonNull MatixDataBean matixDataBean,
                                    @NonNull List<Object> payloads) {
        // With no payloads this is an ordinary full bind. With payloads the list is copied and
        // pushed to the adapter even if it equals the cached copy, which forces a refresh.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, matixDataBean);
        } else {
            if (cardPlateType == 0) {
                holder.view1.setVisibility(View.GONE);
                holder.linear_head.setVisibility(View.GONE);
            } else {
                holder.view1.setVisibility(View.VISIBLE);
                holder.linear_head.setVisibility(View.VISIBLE);
            }
            holder.matrixlists.clear();
            holder.matrixlists.addAll(matixDataBean.matrix_list);
            holder.atteentAdapter.addList(matixDataBean.matrix_list);
        }
    }

    class AttetGridViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView grid_recycler;
        private AtteentAdapter atteentAdapter;
        private TextView text_title;
        private View view1, image;
        private ConstraintLayout linear_head;
        /**
         * Cache of the list last given to atteentAdapter; onBindViewHolder compares against it to
         * skip updates that change nothing.
         */
        private List<Matrixlist> matrixlists = new ArrayList<>();

        public AttetGridViewHolder(@NonNull View itemView) {
            super(itemView);
            grid_recycler = itemView.findViewById(R.id.grid_recycler);
            text_title = itemView.findViewById(R.id.text_title);
            view1 = itemView.findViewById(R.id.view1);
            image = itemView.findViewById(R.id.image);
            linear_head = itemView.findViewById(R.id.linear_head);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            grid_recycler.setLayoutManager(linearLayoutManager);
            // The adapter is made once per holder, so the cardPlateType it gets is the binder's
            // value when the holder was built.
            atteentAdapter = new AtteentAdapter(() -> callback.update(), cardPlateType);
            grid_recycler.setAdapter(atteentAdapter);
            image.setBackgroundColor(ServerConfig.getThemeColor(itemView.getContext()));
            linear_head.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), ConcerMoreActivity.class);
                // view_type 0 is the only extra put on the intent that opens ConcerMoreActivity.
                intent.putExtra("view_type", 0);
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
