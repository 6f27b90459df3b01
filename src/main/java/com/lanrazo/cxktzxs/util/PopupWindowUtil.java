/*
 * Builds PopupWindows for the app and pairs showing with calls to DisplayUtil.backgroundAlpha.
 * showBottom passes 0.5f before showing a window at the bottom, and the dismiss listeners
 * installed here pass 1f, so the two need to be used together for the value to be reset. The two
 * bottom sheets inflate fixed layouts, forward item taps to a PhotoDoWhat or ShareDoWhat callback,
 * and close from code only through their cancel view via dissPw; item taps never dismiss them. The
 * plain getPopupWindow variants leave content wiring and sizing to the caller.
 */
package com.lanrazo.cxktzxs.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrazo.cxktzxs.R;

/**
 * 通用PopupWindow
 */

public class PopupWindowUtil {


    /**
     * 创建pw，外部处理特殊子控件逻辑
     *
     * @param context
     * @param contentView
     * @return
     */
    public static PopupWindow getPopupWindow(final Context context, View contentView, boolean isOutsideTouch) {
        // PopupWindow(View) starts with width and height 0, so the caller must set a size before
        // showing or nothing is visible.
        final PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setOutsideTouchable(isOutsideTouch); // 点击外部区域是否可使其消失
        // Only one branch runs: true gives a white background but no dismiss listener, false
        // installs the listener that passes 1f on dismiss but sets no background.
        if (isOutsideTouch) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.white)));
        } else {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    DisplayUtil.backgroundAlpha(context, 1f, false);
                }
            });
        }
        // Focusable lets the window take key input, such as typing into fields in the content
        // view.
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        return popupWindow;
    }

    /**
     * 创建pw，外部处理特殊子控件逻辑
     *
     * @param context
     * @param contentView
     * @return
     */
    public static PopupWindow getPopupWindow(final Context context, View contentView) {
        final PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setOutsideTouchable(true); // 点击外部区域可使其消失
        // Unlike the three-argument overload, this one sets both the white background and the
        // dismiss listener.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.white)));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtil.backgroundAlpha(context, 1f, false);
            }
        });
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        return popupWindow;
    }

    /**
     * av only supplies the window to attach to; Gravity.BOTTOM with offsets 0, 0 places the popup
     * at that window's bottom edge.
     */
    public static void showBottom(Context context, PopupWindow pw, View av) {
        DisplayUtil.backgroundAlpha(context, 0.5f, false);
        pw.showAtLocation(av, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享弹出框
     *
     * @param context
     * @return
     */
    public static PopupWindow getPopupWindowFromBottom(final Context context, ShareDoWhat dw, String title) {
        // Inflated with a null parent, so the layout root's own layout params are not applied;
        // width and height are set on the window instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_share, null);

        final PopupWindow popupWindow = new PopupWindow(contentView);
        // A transparent background shows only the layout's own look while still letting outside
        // touches dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true); // 点击外部区域可使其消失
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        // Full width and content height, together with the animation style, make it slide in as a
        // bottom sheet when shown with showBottom.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtil.backgroundAlpha(context, 1f, false);

            }
        });
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);


        // tv_sharewx calls doone, tv_shareqq dotwo and tv_sharewb dothree; the window stays open,
        // so the caller must dismiss it if needed.
        contentView.findViewById(R.id.tv_sharewx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw.doone();
            }
        });
        contentView.findViewById(R.id.tv_shareqq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw.dotwo();
            }
        });
        contentView.findViewById(R.id.tv_sharewb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw.dothree();
            }
        });

        contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through dissPw makes a repeated tap after dismissal do nothing.
                dissPw(popupWindow);
            }
        });
        return popupWindow;
    }

    /**
     * Null-safe and repeatable: dismisses only a window that exists and is showing.
     */
    public static void dissPw(PopupWindow pw){
        if (pw != null && pw.isShowing()){
            pw.dismiss();
        }
    }

    /**
     * Two-item callback for the photo sheet: doone for the first item, dotwo for the second.
     */
    public interface PhotoDoWhat {
        void doone();

        void dotwo();

    }

    /**
     * Three-item callback for the share sheet, one method per share view.
     */
    public interface ShareDoWhat {
        void doone();

        void dotwo();

        void dothree();

    }

    /**
     * 创建带取消按钮的pw，底部弹出动画效果
     *
     * @param context
     * @param dw
     * @return
     */
    public static PopupWindow getPopupWindowFromBottom(final Context context, PhotoDoWhat dw, String itemone, String itemtwo) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lanling_layout_picfrom, null);

        final PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        // Outside taps are ignored here, so the cancel view or the caller's own dismiss call is
        // needed to close it.
        popupWindow.setOutsideTouchable(false); // 点击外部区域不消失
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtil.backgroundAlpha(context, 1f, false);
            }
        });

        // The casts require these ids to be TextViews in the inflated layout; itemone labels
        // tv_paizhao and itemtwo labels tv_xiangce.
        TextView tv_one = (TextView)contentView.findViewById(R.id.tv_paizhao);
        TextView tv_two =  (TextView)contentView.findViewById(R.id.tv_xiangce);

        tv_one.setText(itemone);
        tv_two.setText(itemtwo);
        // Looks the same views up again instead of reusing tv_one and tv_two; their taps go to
        // doone and dotwo without dismissing.
        contentView.findViewById(R.id.tv_paizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw.doone();
            }
        });
        contentView.findViewById(R.id.tv_xiangce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw.dotwo();
            }
        });

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissPw(popupWindow);
            }
        });
        return popupWindow;
    }
}
