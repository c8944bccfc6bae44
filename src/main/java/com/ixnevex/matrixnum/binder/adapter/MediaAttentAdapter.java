/*
 * Binds matrix accounts to rows built from one item layout. Each thumbnail loads through Glide,
 * and a tap opens the account page through StartClassUtils. The no-argument constructor picks the
 * default account item; another layout may be passed if it holds the same two view ids. addList
 * swaps the whole content and redraws.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.utils.StartClassUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Matrix accounts, each with its picture and name; a tap opens the account's page.
 */
public class MediaAttentAdapter extends RecyclerView.Adapter<MediaAttentAdapter.Holder> {
    /**
     * The adapter's own copy, which addList refills, so later changes to a caller's list don't
     * reach the rows.
     */
    private final List<Matrixlist> list = new ArrayList<>();
    private final int itemLayout;

    public MediaAttentAdapter() {
        this(R.layout.matrix_item_media_attent);
    }

    /** Shows each account in the given item layout (it has image_head and tv_name). */
    public MediaAttentAdapter(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    /** Shows these accounts in place of the ones shown before. */
    public void addList(List<Matrixlist> accounts) {
        // Clearing first means a null or empty list leaves the adapter empty instead of keeping
        // the old accounts.
        list.clear();
        if (accounts != null) list.addAll(accounts);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Matrixlist account = list.get(position);
        holder.name.setText(account.matrix_name);
        Glide.with(holder.itemView.getContext()).load(account.thumbnail).into(holder.image);
        // The account is captured at each bind, so a recycled row opens the account it shows now.
        holder.itemView.setOnClickListener(v -> StartClassUtils.startPersonMatrix(v.getContext(), account.matrix_id));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // The two views are looked up once per created row, so binding avoids repeated
            // findViewById calls.
            image = itemView.findViewById(R.id.image_head);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
