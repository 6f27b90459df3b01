// Stand-in for the codbking calendar view (not served by any registry): a 7-column grid of day cells made by a CaledarAdapter.
package com.codbking.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CalendarView extends ViewGroup {
    private List<CalendarBean> data;
    private CaledarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int selectPosition = -1;

    public CalendarView(Context context) {
        super(context);
    }

    public void setData(List<CalendarBean> data) {
        this.data = data;
        setItems();
    }

    public void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
        setItems();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void setItems() {
        if (adapter == null || data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            final CalendarBean bean = data.get(i);
            final int position = i;
            View convertView = getChildAt(i);
            View view = adapter.getView(convertView, this, bean);
            if (view != convertView) {
                if (convertView != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            view.setSelected(i == selectPosition);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectPosition >= 0 && selectPosition < getChildCount()) {
                        getChildAt(selectPosition).setSelected(false);
                    }
                    selectPosition = position;
                    v.setSelected(true);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, bean);
                    }
                }
            });
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int cellWidth = width / 7;
        int rowHeight = 0;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());
        }
        if (rowHeight == 0) {
            rowHeight = cellWidth;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
        }
        int rows = (getChildCount() + 6) / 7;
        setMeasuredDimension(width, resolveSize(rows * rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % 7) * child.getMeasuredWidth();
            int top = (i / 7) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion, CalendarBean bean);
    }
}
