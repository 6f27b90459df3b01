// Small replacement for Android-PickerView 3.x (not served by any registry): a vertical wheel of adapter items; drag it or tap a row to pick.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd5d5d5);
        setTextSize(18);
    }

    public void setTextSize(float sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Moves the wheel to the item without telling the listener. */
    public void setCurrentItem(int index) {
        currentItem = normalize(index);
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return normalize(currentItem);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % n) + n) % n;
        }
        return Math.max(0, Math.min(n - 1, index));
    }

    private float itemHeight() {
        return textPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        int n = count();
        if (n == 0) {
            return;
        }
        float pos = getCurrentItem() - offset / h;
        int first = (int) Math.floor(pos) - VISIBLE_ROWS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ROWS + 2; i++) {
            if (!cyclic && (i < 0 || i >= n)) {
                continue;
            }
            float y = centerY + (i - pos) * h;
            Object item = adapter.getItem(((i % n) + n) % n);
            textPaint.setColor(Math.abs(i - pos) < 0.5f ? 0xff2a2a2a : 0xffa8a8a8);
            canvas.drawText(item == null ? "" : item.toString(), centerX,
                    y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return true;
        }
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (!cyclic) {
                    offset = Math.max(-(count() - 1 - currentItem) * h, Math.min(currentItem * h, offset));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // On release the wheel snaps straight to the nearest row and calls the listener at
                // once. This stub has no fling, unlike the library's wheel, which keeps scrolling
                // after a fling and reports the item only when it settles.
                int target = dragging ? Math.round(currentItem - offset / h)
                        : currentItem + Math.round((event.getY() - getHeight() / 2f) / h);
                setCurrentItem(target);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setCurrentItem(Math.round(currentItem - offset / h));
                break;
        }
        return true;
    }
}
