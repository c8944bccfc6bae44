/*
 * Shows one page of a photo gallery in one of two layouts, chosen from the PhotoItemWarp passed
 * in. When photoItem is set, it shows a zoomable image loaded by Glide; otherwise it lists the
 * related news in aboutArr. The item travels through the arguments as Gson JSON and is parsed
 * again each time item() is called.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.databinding.TmQingNewsFragmentPhotosAboutBinding;
import com.pelnelix.ventures.tm_qing_news.databinding.TmQingNewsPhotosItemBinding;
import com.pelnelix.ventures.tm_qing_news.pojo.PhotoItemWarp;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** One gallery page: a photo that can be zoomed, or the list of related news. */
public class TMNewsPhotosFragment extends Fragment {
    /**
     * Set only for the image layout; it stays null on a related-news page, which makes resetView
     * do nothing there.
     */
    private TmQingNewsPhotosItemBinding photoBinding;

    public static TMNewsPhotosFragment newInstance(PhotoItemWarp item) {
        TMNewsPhotosFragment fragment = new TMNewsPhotosFragment();
        Bundle args = new Bundle();
        // Stores the item as a JSON string, so the Bundle only has to hold a String.
        args.putString("item", new Gson().toJson(item));
        fragment.setArguments(args);
        return fragment;
    }

    private PhotoItemWarp item() {
        return new Gson().fromJson(requireArguments().getString("item"), PhotoItemWarp.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PhotoItemWarp item = item();
        if (item.photoItem != null) {
            photoBinding = TmQingNewsPhotosItemBinding.inflate(inflater, container, false);
            Glide.with(this).load(item.photoItem.url).into(photoBinding.imageView);
            return photoBinding.getRoot();
        }
        TmQingNewsFragmentPhotosAboutBinding binding = TmQingNewsFragmentPhotosAboutBinding.inflate(inflater, container, false);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Uses the same row registration as the search results list.
        CommonUtils.registerInformation(adapter);
        Items items = new Items();
        // A null aboutArr gives an empty list rather than a failure.
        if (item.aboutArr != null) {
            items.addAll(item.aboutArr);
        }
        adapter.setItems(items);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(adapter);
        return binding.getRoot();
    }

    /** Back to the photo's normal size (when the user pages away). */
    public void resetView() {
        if (photoBinding != null) {
            photoBinding.imageView.resetDisplay();
        }
    }
}
