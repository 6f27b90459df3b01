/*
 * Shows the first-launch guide as a swipeable ViewPager of full-screen images, then leaves for the
 * login screen. fillGuanggao builds one ImageView per page into viewList and hands the list to
 * MyViewPagerAdapter, which adds and removes those same views as pages come and go. A page
 * listener hides the skip button on the last page. Tapping the last image or the skip button
 * clears the first-open flag in UserInfoBean, opens LoginActivity and finishes this screen.
 */
package com.lanrazo.cxktzxs.login;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.model.ConfigBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager mGuidePages;
    @BindView(R.id.btn_pass)
    Button mBtnPass;
    /**
     * Index of the most recently selected page; written by the page listener.
     */
    private int currentItem = 0;
    // 引导图片资源
    private int[] picss = {R.drawable.ic_guide01, R.drawable.ic_guide02, R.drawable.ic_guide03};

    /**
     * Reused across calls: fillGuanggao clears and refills it, and the adapter shares the same
     * list.
     */
    private ArrayList<View> viewList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidepage;
    }

    @Override
    protected void initView() {
        fillGuanggao(null, picss);
    }

    /**
     * With cb null, one page is built per local drawable. Otherwise one page is built per
     * ConfigBean, each with a local drawable background and its remote image loaded over it.
     */
    public void fillGuanggao(List<ConfigBean> cb, int[] pics) {
        viewList.clear();
        int size;
        if (cb == null) {
            size = pics.length;
        } else {
            size = cb.size();
        }
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Backgrounds cycle through the first three drawables, so the page at i=3 gets pics[0]
            // again.
            iv.setBackgroundResource(pics[i % 3]);
            if (cb != null) {
                GlideUtil.loadImg2(iv, cb.get(i).getImage());
            }
            // Only the final page is tappable, and tapping it ends the guide the same way the skip
            // button does.
            if (i == size - 1) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfoBean.getInstance().setFirstOpen(false);
                        startActivity(LoginActivity.class);
                        finish();
                    }
                });
            }
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(iv);

        }
        // A new adapter is set on every call so the pager shows the rebuilt list.
        mGuidePages.setAdapter(new MyViewPagerAdapter(viewList));
    }

    @Override
    protected void initListener() {
        mGuidePages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentItem = position;
                // The last index comes from picss, so with the three local images the skip button
                // disappears at position 2.
                if (currentItem == picss.length - 1) {
                    mBtnPass.setVisibility(View.GONE);
                } else {
                    mBtnPass.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNext(Object o, int httpcode) {

    }

    @OnClick(R.id.btn_pass)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pass:
                // Same exit path as tapping the last image. finish() keeps Back from returning to
                // the guide.
                UserInfoBean.getInstance().setFirstOpen(false);
                startActivity(LoginActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 广告栏数据适配器
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the exact view instance that instantiateItem added for this position.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are prebuilt views reused by position rather than inflated here. Index 0 only
            // sets child order inside the container.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity match works because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }
    }
}
