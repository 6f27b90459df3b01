/*
 * Hosts three consultation list fragments (text, voice and video) in a ViewPager, with a tab strip
 * above it. initData builds the fragment list and the matching title list in the same order and
 * hands both to the pager adapter. It then styles the tab strip and attaches it to the pager as
 * the last step.
 */
package com.lanrazo.cxktzxs.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.adapter.AllFragmentPagerAdapter;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.widget.CategoryTabStripCopyExpandable;

import java.util.ArrayList;
import java.util.List;

public class AdviceFragment extends BaseFragment {
    @BindView(R.id.category)
    CategoryTabStripCopyExpandable category;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    public List<BaseFragment> fragmentList;
    public  List<String> titleList;
    private AllFragmentPagerAdapter adapter;


    public static AdviceFragment getInstance(){
        Bundle bundle = new Bundle();
        AdviceFragment homeFragment = new AdviceFragment();
        homeFragment.setArguments(bundle);
        return  homeFragment;

    }

    @Override
    protected void userBundle(Bundle savedInstanceState) {
        super.userBundle(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advice;
    }

    @Override
    protected void initData() {
        // The page at index i pairs with the title at index i, so adding a page also needs a title
        // at the same position in titleList.
        fragmentList = new ArrayList<BaseFragment>();
        fragmentList.add(new TextAdviceFragment());
        fragmentList.add(new VoiceAdviceFragment());
        fragmentList.add(new VideoAdviceFragment());
        titleList = new ArrayList<String>();
        titleList.add("聊天咨询");
        titleList.add("语音咨询");
        titleList.add("视频咨询");
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new AllFragmentPagerAdapter(getChildFragmentManager(),fragmentList,titleList);
        viewPager.setAdapter(adapter);
        category.setAverage(true);
        category.setTitleWithImg(false);
        // Both the highlighted and the normal tab text are set to white, so the selected tab is
        // marked only by the underline drawable.
        category.setHighLightTextColor(R.color.white);
        category.setLowLightTextColor(R.color.white);
        category.setTextSize(15);
        category.setUnderLineDrawable(R.drawable.bg_category_indicator);
        // Attached only after the pager has its adapter and after every style setting is applied.
        category.setViewPager(viewPager);
    }


    @Override
    protected void initView() {
        super.initView();
        setTitleNoBar();
    }
}
