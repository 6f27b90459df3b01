/*
 * Attaches click, color and size spans to ranges of a SpannableString and prepares TextViews to
 * show them. A MyClickableSpan keeps one object and, when its range is tapped, hands that object
 * to the MyClickable callback given at construction. Each static setter builds new span objects
 * over [start, end) with SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge later is not
 * covered. Taps reach a span only after setClickeAndBgColor has set a LinkMovementMethod on the
 * TextView that shows the string.
 */
package com.lanrazo.cxktzxs.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 点击富文本的事件
 */

public class MyClickableSpan extends ClickableSpan {
    /**
     * Handed back unchanged to the callback on every click; the constructor accepts any object,
     * including null.
     */
    private Object map;

    public interface MyClickable {
        void myClickable(Object obj);
    }

    /**
     * Must be non-null, because onClick calls it directly without a check.
     */
    MyClickable myClickable;

    public MyClickableSpan(Object map, MyClickable myClickable) {
        this.map = map;
        this.myClickable = myClickable;
    }

    @Override
    public void onClick(View widget) {
        myClickable.myClickable(map);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, so the link color that super applies stays but the underline it turns
        // on is removed again.
        ds.setUnderlineText(false);
    }

    /**
     * 设置点击事件
     */
    public static void setClickableSpanClick(SpannableString ss, int start, int end, Object mapp, MyClickable myClickable) {
        // start and end index the string's chars with end exclusive; e.g. start 2, end 5 covers
        // chars 2 to 4. Out-of-range or reversed bounds make setSpan throw.
        ss.setSpan(new MyClickableSpan(mapp, myClickable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setClickableSpanColor(SpannableString ss, int start, int end, int color) {
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setClickableSpanSize(SpannableString ss, int start, int end, int size) {
        // size is taken as pixels, since AbsoluteSizeSpan(int) does not use dip.
        ss.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Puts a click span and a color span on the same range, so the text is both clickable and
     * tinted, and updateDrawState keeps it without an underline.
     */
    public static void setClickableSpan(SpannableString ss, int start, int end, Object mapp, int color, MyClickable myClickable) {
        ss.setSpan(new MyClickableSpan(mapp, myClickable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setClickableSpan(SpannableString ss, int start, int end, Object mapp, int color, int size, MyClickable myClickable) {
        ss.setSpan(new MyClickableSpan(mapp, myClickable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Each flag is checked on its own; with both false the string is left unchanged.
     */
    public static void setSpan(SpannableString ss, int start, int end, boolean setSize, int size, boolean setColor, int color) {
        if (setColor) {
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (setSize) {
            ss.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Must be called on any TextView showing these spans, or taps never reach onClick; the
     * transparent highlight hides the tint drawn over a link while it is pressed.
     */
    public static void setClickeAndBgColor(Context c, TextView tv) {
        //设置点击
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        //点击高亮设为透明
        tv.setHighlightColor(c.getResources().getColor(android.R.color.transparent));
    }

    public static void setText(TextView tv, String html) {
        tv.setText(Html.fromHtml(html));
    }

    /**
     * TextView 文字加下划线或中划线，并开启抗锯齿
     *
     * @param tv
     * @param type （0表示下划线，1表示中划线）
     */
    public static void setTextLine(TextView tv, int type) {
        // setFlags replaces the paint's whole flag set, so anti-aliasing is cleared too, and the
        // call after the switch turns it back on. Type values other than 0 and 1 leave the flags
        // untouched.
        switch (type) {
            case 0:
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            case 1:
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
        }
        tv.getPaint().setAntiAlias(true);
    }
}
