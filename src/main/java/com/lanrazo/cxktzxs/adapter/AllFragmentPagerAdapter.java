/*
 * Feeds a ViewPager straight from two caller-owned lists: the fragments give the items and the
 * page count, and the optional titles give the tab text by the same position.
 */
package com.lanrazo.cxktzxs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrazo.cxktzxs.base.BaseFragment;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页标题取自 titles（可为 null）
 */
public class AllFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so getCount and getItem always read the list's current contents.
     */
    private final List<? extends BaseFragment> fragments;
    private final List<String> titles;

    public AllFragmentPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list gives every page a null title. A non-null list shorter than fragments
        // throws IndexOutOfBoundsException for the missing positions.
        return titles == null ? null : titles.get(position);
    }
}
