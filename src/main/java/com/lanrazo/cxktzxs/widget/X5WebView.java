/*
 * A WebView built on the X5 SDK's WebView with JavaScript switched on, usable from layouts. Every
 * constructor leads to the three-argument one, so the setting applies however the view is created.
 */
package com.lanrazo.cxktzxs.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/***
 * 腾讯 X5 内核的 WebView，布局中使用
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);//页面与 App 的交互都靠 JS
    }
}
