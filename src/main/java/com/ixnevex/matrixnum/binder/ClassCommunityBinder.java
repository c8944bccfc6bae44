/*
 * Binds a post-style Matrixlist item whose comma-separated thumbnail string decides the image
 * layout. One picture fills the first cover, two fill both covers, and three or more go to a
 * three-column grid run by a CommunityImage9Adapter. The shared text and state come from
 * BaseViewHolder.setView(), and the image views are set up once per holder in its constructor.
 */
package com.ixnevex.matrixnum.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.binder.adapter.CommunityImage9Adapter;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.utils.UITools;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 有图的类型----帖子类型
 */
public class ClassCommunityBinder extends ItemViewBinder<Matrixlist, ClassCommunityBinder.ViewHolder> {
    private BinderViewCallBack binderViewCallBack;
    private int userSelf;

    public ClassCommunityBinder(BinderViewCallBack binderViewCallBack, int userSelf) {
        this.binderViewCallBack = binderViewCallBack;
        this.userSelf = userSelf;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        //从xml文件中插入一个布局，并且使用该ItemType定义的ViewHolder包装起
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.class_item_matrix_community1_layout, parent, false), userSelf, binderViewCallBack);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Matrixlist matrixlist) {
        holder.matrixlist = matrixlist;
        holder.setView();
        // String.split drops trailing empty strings, so "a," gives one piece and "a,b,c,d" gives
        // four.
        String[] thumbnail = matrixlist.thumbnail.split(",");
        // Each branch sets the visibility of the grid, the cover row and the second cover, because
        // a reused holder may still show the layout of an earlier item.
        if (thumbnail.length == 2) {
            holder.recyclerImage9.setVisibility(View.GONE);
            holder.linearImage.setVisibility(View.VISIBLE);
            holder.imageCover2.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(thumbnail[0]).into(holder.imageCover1);
            Glide.with(holder.itemView.getContext()).load(thumbnail[1]).into(holder.imageCover2);
        } else if (thumbnail.length >= 3) {
            holder.recyclerImage9.setVisibility(View.VISIBLE);
            holder.linearImage.setVisibility(View.GONE);
            holder.image9Adapter.addItems(thumbnail);
        } else {
            Glide.with(holder.itemView.getContext()).load(thumbnail[0]).into(holder.imageCover1);
            holder.recyclerImage9.setVisibility(View.GONE);
            holder.linearImage.setVisibility(View.VISIBLE);
            holder.imageCover2.setVisibility(View.INVISIBLE);
        }
    }

    class ViewHolder extends BaseViewHolder {
        private LinearLayout linearImage;
        private ImageView imageCover1, imageCover2;
        private RecyclerView recyclerImage9;
        private CommunityImage9Adapter image9Adapter;

        public ViewHolder(@NonNull View itemView, int userSelf, BinderViewCallBack viewCallBack) {
            super(itemView, userSelf, viewCallBack);

            linearImage = itemView.findViewById(R.id.linear_image);
            imageCover1 = itemView.findViewById(R.id.image_cover1);
            imageCover2 = itemView.findViewById(R.id.image_cover2);
            recyclerImage9 = itemView.findViewById(R.id.recycler_image9);
            ViewGroup.LayoutParams layoutParams = recyclerImage9.getLayoutParams();
            // The grid width is the window width minus UITools.dip2px(178), set once per holder
            // before the three-column GridLayoutManager is attached.
            layoutParams.width = UITools.getWindowWidth(itemView.getContext()) - UITools.dip2px(itemView.getContext(), 178);
            recyclerImage9.setLayoutParams(layoutParams);
            recyclerImage9.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            image9Adapter = new CommunityImage9Adapter();
            recyclerImage9.setAdapter(image9Adapter);
        }

    }
}
