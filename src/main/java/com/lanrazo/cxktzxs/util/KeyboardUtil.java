/*
 * Soft keyboard helpers. They hide the keyboard for a window token or for the activity's focused
 * view, guess whether it is shown from the visible window height, and decide whether a touch falls
 * outside an EditText.
 */
package com.lanrazo.cxktzxs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    /**
     * A null token is ignored. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED
     * on screen.
     */
    public static void hideKeyboard(Context context, IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(activity, focus.getWindowToken());
        }
    }

    /**
     * 窗口可见区域比根布局矮了 100dp 以上，就认为软键盘弹出了
     */
    public static boolean isKeyboardShown(View rootView) {
        View root = rootView.getRootView();
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int heightDiff = root.getBottom() - r.bottom;
        // The threshold scales with density. At density 3, a root bottom of 1920 and a visible
        // bottom of 1000 give 920 > 300, so the keyboard counts as shown.
        return heightDiff > 100 * root.getResources().getDisplayMetrics().density;
    }

    /**
     * 焦点在输入框上，并且点在了输入框以外，就该收起键盘
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            // The comparisons are strict, so touches on the edges count as outside. Any view that
            // is not an EditText yields false.
            return !(event.getX() > left && event.getX() < left + v.getWidth()
                    && event.getY() > top && event.getY() < top + v.getHeight());
        }
        return false;
    }
}
