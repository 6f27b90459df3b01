/*
 * A ListView whose rows can be dragged left to uncover their last child, a delete button, with at
 * most one row kept open. A down event records the start point and the row, and closes any other
 * open row. Once a move passes the touch slop and is more horizontal than vertical, the list
 * intercepts the gesture and onTouchEvent scrolls the row's content, clamped between 0 and the
 * button's width. On release the row snaps open if it is past half that width, and closed
 * otherwise.
 */
package com.lanrazo.cxktzxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 可侧滑删除的 ListView：条目的根布局是横向排列的 [内容(与列表同宽), 删除按钮]，
 * 向左滑动条目露出最后一个子 View（删除按钮），turnNormal() 收回。
 */
public class SideslipListView extends ListView {

    /**
     * Minimum finger travel, in pixels, before a move counts as a slide.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mSliding;
    private View mTouchItem;
    private View mOpenItem;

    public SideslipListView(Context context) {
        this(context, null);
    }

    public SideslipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 收回已经滑开的条目 */
    public void turnNormal() {
        if (mOpenItem != null) {
            mOpenItem.scrollTo(0, 0);
            mOpenItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSliding = false;
            int position = pointToPosition((int) mDownX, (int) mDownY);
            // pointToPosition gives an adapter position, so subtracting the first visible position
            // turns it into an index among the attached row views.
            mTouchItem = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (mOpenItem != null && mOpenItem != mTouchItem) {
                turnNormal();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSlide(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mSliding || isHorizontalSlide(ev)) {
                    // A row that is already open starts from the button's width, so dragging right
                    // closes it. For example, with a 120px button, an open row and a finger moved
                    // 50px right, x is 120 - 50 = 70.
                    int start = mTouchItem == mOpenItem ? deleteWidth() : 0;
                    int x = (int) (start + mDownX - ev.getX());
                    mTouchItem.scrollTo(Math.max(0, Math.min(x, deleteWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSliding) {
                    mSliding = false;
                    // Half the button's width is the snap threshold. With a 120px button, a
                    // release at scrollX 61 opens the row and one at 60 closes it.
                    if (mTouchItem.getScrollX() > deleteWidth() / 2) {
                        mTouchItem.scrollTo(deleteWidth(), 0);
                        mOpenItem = mTouchItem;
                    } else {
                        mTouchItem.scrollTo(0, 0);
                        if (mOpenItem == mTouchItem) {
                            mOpenItem = null;
                        }
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSlide(MotionEvent ev) {
        // Once a slide is detected it stays detected until release, and the next down event resets
        // it. Rows that are not ViewGroups never slide, because deleteWidth reads their last
        // child.
        if (!mSliding && mTouchItem instanceof ViewGroup) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            mSliding = dx > mTouchSlop && dx > dy;
        }
        return mSliding;
    }

    private int deleteWidth() {
        ViewGroup item = (ViewGroup) mTouchItem;
        return item.getChildAt(item.getChildCount() - 1).getWidth();
    }
}
