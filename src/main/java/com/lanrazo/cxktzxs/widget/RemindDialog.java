/*
 * Message dialog with one text and up to two buttons, whose texts wait in fields until onCreate
 * builds the views. The constructor chosen decides the buttons. The content-only and three-text
 * forms keep both buttons, while the content-plus-right form clears isShowLeft so onCreate hides
 * the left one. Either button calls the matching ItemClickListener method and then closes the
 * dialog, but only when a listener is set.
 */
package com.lanrazo.cxktzxs.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.cxktzxs.R;

public class RemindDialog extends Dialog implements View.OnClickListener {
    private TextView tv_content;
    private TextView btn_right;
    private TextView btn_left;
    private ItemClickListener itemClickListener;
    /**
     * Cleared only by the content-plus-right constructor and read once in onCreate.
     */
    private boolean isShowLeft = true;
    private String content;
    private String rightText;
    private String leftText;
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    private View view_line;

    /**
     * Button labels stay null here, so onCreate keeps the layout's own texts.
     */
    public RemindDialog(Context context, String content, int theme) {
        super(context, theme);
        this.content = content;
    }

    public RemindDialog(Context context, String content, String righttext, int theme) {
        super(context, theme);
        this.content = content;
        this.rightText = righttext;
        isShowLeft = false;
    }

    public RemindDialog(Context context, String content, String lefttext, String righttext, int theme) {
        super(context, theme);
        this.content = content;
        this.leftText = lefttext;
        this.rightText = righttext;

    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        // btn_right exists only after onCreate; earlier calls just store the text for it.
        if (btn_right != null) {
            btn_right.setText(rightText);
        }
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        if (btn_left != null) {
            btn_left.setText(leftText);
        }
    }

    public void setContent(String content) {
        this.content = content;
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_public);
        // Touching outside closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_left = (TextView) findViewById(R.id.btn_left);
        view_line = findViewById(R.id.view_line);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        tv_content.setText(content);
        // TextUtils.isEmpty is true for null or empty, so unset labels keep the layout defaults.
        if (!TextUtils.isEmpty(rightText)) {
            btn_right.setText(rightText);
        }
        if (!TextUtils.isEmpty(leftText)) {
            btn_left.setText(leftText);
        }
        rl_right.setOnClickListener(this);
        rl_left.setOnClickListener(this);
        // Hides the left button for dialogs built with only a right label.
        if (!isShowLeft) {
            setButtonSingle();
        }
    }

    public interface ItemClickListener {
        public void left();

        public void right();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                // With no listener the click is ignored and the dialog stays open.
                if (itemClickListener != null) {
                    itemClickListener.left();
                    dismiss();
                }

                break;
            case R.id.rl_right:
                if (itemClickListener != null) {
                    itemClickListener.right();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Uses rl_left and view_line directly, so it must run after onCreate has assigned them, as the
     * call in onCreate does.
     */
    public void setButtonSingle() {
        rl_left.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
    }
}
