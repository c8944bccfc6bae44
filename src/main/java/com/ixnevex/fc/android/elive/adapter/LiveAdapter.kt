package com.ixnevex.fc.android.elive.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The room's pages (intro/image-text, main overlay, ...); cleared when the room changes. */
class LiveAdapter(fm: FragmentManager, fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val fragments = ArrayList<Fragment>(fragments)

    fun clear() {
        fragments.clear()
    }

    fun update(list: List<Fragment>) {
        fragments.clear()
        fragments.addAll(list)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    // Each room's pages are new fragments: they get their own ids, so the pager never reattaches an old room's page.
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    // Pages of the previous room are dropped when the set changes.
    override fun getItemPosition(`object`: Any): Int = if (fragments.contains(`object`)) POSITION_UNCHANGED else POSITION_NONE
}
