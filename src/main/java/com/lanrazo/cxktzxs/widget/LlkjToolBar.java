/*
 * A title bar with a left text button, a centred title and a right text button, built from an
 * inflated layout. Callers set up all three parts in one setToolBar call and attach click
 * listeners separately. Both setToolBar overloads end in setButton, which sets each button's
 * visibility, its text and a single compound drawable. Each call therefore replaces any text and
 * icon set earlier.
 */
package com.lanrazo.cxktzxs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.cxktzxs.R;

/**
 * 标题栏：左边按钮（图标+文字），居中标题，右边按钮（文字或图标）。图标/文字资源传 -1（或 0）表示没有
 */
public class LlkjToolBar extends RelativeLayout {

    private TextView mLeftTv;
    private TextView mTitleTv;
    private TextView mRightTv;

    public LlkjToolBar(Context context) {
        this(context, null);
    }

    public LlkjToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children directly, and the
        // three findViewById lookups below depend on that.
        LayoutInflater.from(context).inflate(R.layout.view_llkj_toolbar, this);
        mLeftTv = (TextView) findViewById(R.id.am_left_tv);
        mTitleTv = (TextView) findViewById(R.id.am_title_tv);
        mRightTv = (TextView) findViewById(R.id.am_right_tv);
        // A background given in the XML attributes is kept. The default colour is applied only
        // when none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.color.title_bg);
        }
    }

    public void setToolBar(String title, boolean showLeft, String leftText, int leftIcon,
                           boolean showRight, String rightText, int rightIcon) {
        mTitleTv.setText(title);
        setButton(mLeftTv, showLeft, leftText, leftIcon, true);
        setButton(mRightTv, showRight, rightText, rightIcon, false);
    }

    public void setToolBar(int title, boolean showLeft, int leftText, int leftIcon,
                           boolean showRight, int rightText, int rightIcon) {
        setToolBar(getString(title), showLeft, getString(leftText), leftIcon, showRight, getString(rightText), rightIcon);
    }

    public void setLeftButtonOnClickLinster(View.OnClickListener listener) {
        mLeftTv.setOnClickListener(listener);
    }

    public void setRightButtonOnClickLinster(View.OnClickListener listener) {
        mRightTv.setOnClickListener(listener);
    }

    private String getString(int res) {
        // Ids of zero or below give null, so a missing string resource becomes empty text rather
        // than a resource lookup.
        return res > 0 ? getResources().getString(res) : null;
    }

    private void setButton(TextView button, boolean show, String text, int icon, boolean iconLeft) {
        button.setVisibility(show ? View.VISIBLE : View.GONE);
        // Null and empty text both become an empty string, so a hidden or icon-only button never
        // keeps older text.
        button.setText(TextUtils.isEmpty(text) ? "" : text);
        // Any icon value of zero or below becomes 0, which the drawable call treats as no
        // drawable; for example, -1 gives no icon.
        int res = icon > 0 ? icon : 0;
        // The left button's icon goes on its left side and the right button's icon on its right
        // side, following the iconLeft values true and false passed by setToolBar.
        button.setCompoundDrawablesWithIntrinsicBounds(iconLeft ? res : 0, 0, iconLeft ? 0 : res, 0);
    }
}
