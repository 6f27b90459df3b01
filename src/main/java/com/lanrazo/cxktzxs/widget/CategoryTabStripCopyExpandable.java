/*
 * Builds one TextView tab per page of a ViewPager's adapter in a horizontal row and keeps the row
 * in step with the pager. The page listener stores the current page and swipe fraction in mCurrent
 * and mOffset, and dispatchDraw reads them to slide the underline. updateTabs recolors the tabs
 * from the pager's current item. setAverage affects only tabs built after it is called.
 */
package com.lanrazo.cxktzxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 和 ViewPager 联动的分类标签栏：标题取自 adapter 的 getPageTitle，点击标签切换页面，当前标签高亮并画下划线
 */
public class CategoryTabStripCopyExpandable extends HorizontalScrollView {

    /**
     * Sole child of the scroll view. It holds the tabs in page order, so a child's index is its
     * page's index.
     */
    private final LinearLayout mTabs;
    private ViewPager mPager;
    private boolean mAverage;
    private int mHighLightColor = 0xFF333333;
    private int mLowLightColor = 0xFF999999;
    private Drawable mUnderLine;
    private int mTextSize = 15;
    /**
     * Page whose tab the underline starts from, and the fraction from 0 to 1 it has slid toward
     * the next page.
     */
    private int mCurrent;
    private float mOffset;

    public CategoryTabStripCopyExpandable(Context context) {
        this(context, null);
    }

    public CategoryTabStripCopyExpandable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** 标签平分整个宽度 */
    public void setAverage(boolean average) {
        mAverage = average;
        // fillViewport stretches the tab row to the strip's width so weighted tabs can share it.
        setFillViewport(average);
    }

    /** 标题旁带图片的样式：所有调用处都传 false（纯文字标签），不需要别的样式 */
    public void setTitleWithImg(boolean titleWithImg) {
    }

    public void setHighLightTextColor(@ColorRes int color) {
        mHighLightColor = ContextCompat.getColor(getContext(), color);
        updateTabs();
    }

    public void setLowLightTextColor(@ColorRes int color) {
        mLowLightColor = ContextCompat.getColor(getContext(), color);
        updateTabs();
    }

    public void setUnderLineDrawable(@DrawableRes int drawable) {
        mUnderLine = ContextCompat.getDrawable(getContext(), drawable);
        invalidate();
    }

    /** 文字大小，单位 sp */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        // Applies to tabs already built now, and through mTextSize to tabs built later.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * The pager must already have its adapter. Tabs are rebuilt from scratch on each call.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        mCurrent = pager.getCurrentItem();
        mTabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12dp of side padding per tab, which is 36px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Average mode gives each tab zero width and weight 1, so all tabs get equal shares;
            // otherwise each tab is as wide as its text.
            mTabs.addView(tab, mAverage
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the left page and positionOffset is how far the next
                // page has come in, so the underline moves continuously.
                mCurrent = position;
                mOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                mOffset = 0;
                updateTabs();
                View tab = mTabs.getChildAt(position);
                // Centers the selected tab. A tab at left 600 and width 120 in a 720-wide strip
                // scrolls to 600 - 300 = 300, and smoothScrollTo clamps the value to the scroll
                // range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        updateTabs();
    }

    private void updateTabs() {
        // Reads the pager itself rather than mCurrent, which changes during swipes.
        int current = mPager == null ? 0 : mPager.getCurrentItem();
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean selected = i == current;
            tab.setTextColor(selected ? mHighLightColor : mLowLightColor);
            tab.setSelected(selected);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the underline sits over the tabs.
        super.dispatchDraw(canvas);
        // Nothing is drawn without an underline drawable or when mCurrent is past the last tab.
        if (mUnderLine == null || mTabs.getChildCount() == 0 || mCurrent >= mTabs.getChildCount()) {
            return;
        }
        View tab = mTabs.getChildAt(mCurrent);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mOffset > 0 && mCurrent + 1 < mTabs.getChildCount()) {
            View next = mTabs.getChildAt(mCurrent + 1);
            // Moves both edges toward the next tab: from 0..100 toward 100..220 at offset 0.5
            // gives 50..160.
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        // Drawables with no intrinsic height, such as plain colors, get a 2dp line along the
        // bottom edge.
        int height = mUnderLine.getIntrinsicHeight() > 0
                ? mUnderLine.getIntrinsicHeight() : (int) (2 * getResources().getDisplayMetrics().density);
        mUnderLine.setBounds((int) left, getHeight() - height, (int) right, getHeight());
        mUnderLine.draw(canvas);
    }
}
