/*
 * After assistActivity, each global layout of the activity's content view compares the visible
 * window bottom with the last one seen. When it changes, the content is sized to the visible area
 * or set back to match_parent. The registered listener keeps the instance alive, so nothing needs
 * to hold it.
 */
package com.lanrazo.cxktzxs.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式界面中 adjustResize 不生效（Android bug 5497）：软键盘弹出时把界面内容的高度缩到可见区域，收起时还原。
 */
public class AndroidBug5497Workaround {

    private final View mContent;
    private final ViewGroup.LayoutParams mParams;
    private int mUsableHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        mContent = frame.getChildAt(0);
        mParams = mContent.getLayoutParams();
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        mContent.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom;
        // mUsableHeight starts at 0, so the first layout pass applies a height.
        if (usableHeight != mUsableHeight) {
            int fullHeight = mContent.getRootView().getHeight();
            int[] location = new int[2];
            ((View) mContent.getParent()).getLocationInWindow(location);
            // More than a quarter of the screen hidden means a keyboard is up. With a 1920 root
            // and a visible bottom of 1100, 820 > 480, so the height becomes 1100 minus the
            // parent's top in the window.
            mParams.height = fullHeight - usableHeight > fullHeight / 4
                    ? usableHeight - location[1] : ViewGroup.LayoutParams.MATCH_PARENT;
            mContent.requestLayout();
            mUsableHeight = usableHeight;
        }
    }
}
