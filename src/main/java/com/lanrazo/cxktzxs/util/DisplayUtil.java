/*
 * Pixel and window helpers built on the current resources and display metrics: dp-to-px rounding,
 * status bar height lookup, per-item width for an evenly spaced row, window dimming and a left
 * compound drawable.
 */
package com.lanrazo.cxktzxs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class DisplayUtil {

    /**
     * 弹出框显示时把界面调暗（bgAlpha < 1），关闭时恢复（1）
     */
    public static void backgroundAlpha(Context context, float bgAlpha, boolean dimBehind) {
        // The cast requires an Activity context; the alpha applies to that activity's whole
        // window.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: at density 1.5, 3dp is 4.5
        // + 0.5 = 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimen by name and gives 0 when no such resource exists.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 一行放 count 张图时每张图的宽（px）：屏幕两边各留 paddingDp，每张图右边留 spaceDp
     */
    public static int getWidth(Context context, int paddingDp, int count, int spaceDp) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: 1080px wide at density 3, padding 15dp, 3 per row, space 5dp: (1080 - 45 * 2) /
        // 3 - 15 = 330 - 15 = 315px; integer division drops any remainder.
        return (screenWidth - dip2px(context, paddingDp) * 2) / count - dip2px(context, spaceDp);
    }

    public static void setLeftImg(TextView textView, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableId);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
