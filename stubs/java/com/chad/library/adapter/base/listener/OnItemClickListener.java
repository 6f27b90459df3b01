// Small replacement for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): item tap listener added with RecyclerView.addOnItemTouchListener.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A single tap on an item of a BaseQuickAdapter calls onSimpleItemClick with the data position (header excluded);
 * a tap on a visible child registered with BaseViewHolder.addOnClickListener calls onItemChildClick instead.
 * Taps on the header and the load-more footer are ignored.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            // Only single taps are detected here. The library's listener, built on its
            // SimpleClickListener, also tracks long presses on items and children and sets the
            // pressed state of the touched view.
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    dispatchTap(ev);
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatchTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        int type = holder.getItemViewType();
        if (!(holder instanceof BaseViewHolder) || type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        int[] rvLoc = new int[2];
        int[] viewLoc = new int[2];
        recyclerView.getLocationInWindow(rvLoc);
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View view = child.findViewById(id);
            if (view == null || !view.isShown()) {
                continue;
            }
            view.getLocationInWindow(viewLoc);
            float x = e.getX() + rvLoc[0] - viewLoc[0];
            float y = e.getY() + rvLoc[1] - viewLoc[1];
            if (x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight()) {
                onItemChildClick(adapter, view, position);
                return;
            }
        }
        onSimpleItemClick(adapter, child, position);
    }
}
