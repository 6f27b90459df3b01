/*
 * Builds the Q&A screen: a toolbar whose right button opens MyQAActivity, and a ViewPager of two
 * child fragments linked to a tab strip. initData creates the two fragments, and the pager adapter
 * set up in initView hands them out by position, so the list must be filled before the pager asks
 * for pages. ButterKnife binding happens in onCreateView and is released in onDestroyView.
 */
package com.lanrazo.cxktzxs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.activity.MyQAActivity;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.widget.CategoryTabStripCopyExpandable;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.ArrayList;
import java.util.List;

public class QAFragment extends BaseFragment {
    /**
     * A single instance created when the class loads; getInstance returns it on every call.
     */
    public static QAFragment qaFragment = new QAFragment();
    @BindView(R.id.category)
    CategoryTabStripCopyExpandable category;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.toolbar)
    LlkjToolBar toolBar;
    /**
     * Gives both the page count and the tab labels; each index matches the same index in
     * fragmentList.
     */
    public String[] titleList = new String[]{"最新问答", "参与回答"};
    private List<Fragment> fragmentList;

    public static QAFragment getInstance() {
        Bundle args = new Bundle();
        qaFragment.setArguments(args);
        return qaFragment;
    }

    @Override
    protected void userBundle(Bundle savedInstanceState) {
        super.userBundle(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qa;
    }

    @Override
    protected void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new QALatestFragment());
        fragmentList.add(new QAJoinFragment());
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolBar);
        toolBar.setToolBar("问答", false, "", -1, true, "我的问答", -1);
        toolBar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyQAActivity.class));
            }
        });

        // Uses the child fragment manager. Position 0 gives the latest-questions fragment and
        // position 1 the joined one. Any other position would give null, but getCount keeps
        // positions at 0 or 1.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                if (position == 0) {
                    fragment = fragmentList.get(0);
                }
                if (position == 1) {
                    fragment = fragmentList.get(1);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Both branches give titleList.length, which is 2 here.
                return titleList.length == 0 ? 0 : titleList.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList[position];
            }
        });
        // The tab strip is styled before setViewPager links it to the pager. Its colours are the
        // same resources the publish tabs use.
        category.setAverage(true);
        category.setTitleWithImg(false);
        category.setHighLightTextColor(R.color.text_title_publish);
        category.setLowLightTextColor(R.color.black_686868);
        category.setUnderLineDrawable(R.drawable.bg_category_indicator_topicclor);
        category.setTextSize(15);
        category.setViewPager(viewPager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
