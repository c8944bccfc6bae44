/*
 * Shows the news for the tag passed in the tag extra, using a tab layout with a single page. The
 * title shows the tag, the indicator is hidden, and the pager holds one TMNewsSearchFragment that
 * searches with the tag as its keyword.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelnelix.ventures.tm_qing_news.databinding.TmQingNewsActivityTagListBinding;

/** The news carrying a label (tapped on a list row): the label's search results. */
public class TagListActivity extends AppCompatActivity {
    public static void start(Context context, String tag) {
        Intent intent = new Intent(context, TagListActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TmQingNewsActivityTagListBinding binding = TmQingNewsActivityTagListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String tag = getIntent().getStringExtra("tag");
        binding.title.setText(tag);
        binding.back.setOnClickListener(v -> finish());
        // Hidden because the pager always has exactly one page.
        binding.magicIndicator.setVisibility(View.GONE);
        binding.newsViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return TMNewsSearchFragment.newInstance(tag);
            }

            @Override
            public int getCount() {
                // With only one page, getItem is asked just for position 0 and builds the tag
                // search.
                return 1;
            }
        });
    }
}
