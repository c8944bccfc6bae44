/*
 * Shows one tab's content for a class code as a vertical list of title, account name and cover
 * picture. newInstance stores the code and plate type in the arguments. Once the view exists, the
 * fragment reads them, fetches page 1 of getClassContent, and fills the items field, which an
 * inline adapter reads directly. Tapping an item starts MatrixH5Activity with its title, url and
 * thumbnail. The request is disposed with the view.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.community.ui.web.MatrixH5Activity;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.network.ApiService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One tab of the media home: the content of its class; a tap opens the content as a web page.
 */
public class MediaClassFragment extends BaseFragment {
    private final Disposables disposables = new Disposables();
    /**
     * Shared between the request callback and the inline adapter. The adapter holds no copy of its
     * own, so every change here must be followed by a notify call.
     */
    private final List<ApiService.ClassContent.Item> items = new ArrayList<>();

    /**
     * Arguments survive fragment re-creation, so code and plateType still reach onViewCreated
     * after the system rebuilds the fragment. Either value may be null, and Retrofit leaves a null
     * query value out of the request.
     */
    public static MediaClassFragment newInstance(String code, String plateType) {
        MediaClassFragment fragment = new MediaClassFragment();
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putString("plate_type", plateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_layout_account_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        TextView nothing = view.findViewById(R.id.tv_nothing);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Defined inline so it reads items directly. Each row looks up its views on every bind,
        // because no holder caches them.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.matrix_item_class_content, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ApiService.ClassContent.Item item = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.title);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.matrix_name);
                Glide.with(holder.itemView.getContext()).load(item.thumbnail).into((ImageView) holder.itemView.findViewById(R.id.image_cover));
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), MatrixH5Activity.class);
                    Bundle bundle = new Bundle();
                    // An item has no description field, so its title also fills DESCRIPTION.
                    bundle.putString("TITLE", item.title);
                    bundle.putString("LOAD_URL", item.url);
                    bundle.putString("DESCRIPTION", item.title);
                    bundle.putString("THUMBNAIL", item.thumbnail);
                    intent.putExtras(bundle);
                    // Uses the fragment's startActivity, so the fragment must be attached when the
                    // tap arrives.
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recycler.setAdapter(adapter);
        // requireArguments throws if no arguments were set, which happens when the fragment is
        // made without newInstance.
        Bundle args = requireArguments();
        disposables.add(Api.getInstance().service.getClassContent(args.getString("code"), args.getString("plate_type"), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Clear-then-add makes each result replace the earlier items. A null data
                    // leaves the list empty and shows the empty text.
                    items.clear();
                    if (result.data != null) items.addAll(result.data);
                    adapter.notifyDataSetChanged();
                    nothing.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
