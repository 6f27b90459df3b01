/*
 * Dialog with a title, one text field and left and right buttons. Their texts wait in fields until
 * onCreate inflates the layout and copies them into the views. Each setter stores its value and
 * also updates the view once it exists, so it works before or after creation. The right button
 * hands the typed text to the ItemClickListener and closes the dialog, and the left button calls
 * left() and closes it. setButtonSingle hides the left button; its flag lets a call made before
 * creation take effect in onCreate.
 */
package com.lanrazo.cxktzxs.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.util.EditTextUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;

public class InputDialog extends Dialog implements View.OnClickListener {
    private TextView tv_dialog_title;
    private EditText et_dialog_content;
    private TextView btn_right;
    private TextView btn_left;
    private ItemClickListener itemClickListener;
    private String title;
    private String content;
    private String leftText;
    private String rightText;
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    private View view_line;
    private String hinit;
    /**
     * Set by setButtonSingle and read in onCreate, so hiding still happens when the call came
     * before the views existed.
     */
    private boolean single;

    public void setDialogTitle(String title) {
        this.title = title;
        // tv_dialog_title is null until onCreate runs, and the stored title is applied there
        // instead.
        if (tv_dialog_title != null) {
            tv_dialog_title.setText(title);
        }
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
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
        if (et_dialog_content != null) {
            et_dialog_content.setText(content);
        }
    }

    public void setHinit(String hinit) {
        this.hinit = hinit;
        if (et_dialog_content != null) {
            et_dialog_content.setHint(hinit);
        }
    }

    /**
     * Only stores the texts; no view exists until onCreate, so nothing is shown yet.
     */
    public InputDialog(Context context, String title, String content, String lefttext, String righttext, String hinit, int theme) {
        super(context, theme);
        this.title = title;
        this.content = content;
        this.leftText = lefttext;
        this.rightText = righttext;
        this.hinit = hinit;
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_public);
        // Touching outside closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        et_dialog_content = (EditText) findViewById(R.id.et_dialog_content);
        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_left = (TextView) findViewById(R.id.btn_left);
        view_line = findViewById(R.id.view_line);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        // Title, content and hint are applied as given, null included. The button texts below are
        // set only when non-empty, so otherwise the layout's own labels remain.
        tv_dialog_title.setText(title);
        et_dialog_content.setText(content);
        et_dialog_content.setHint(hinit);
        if (!TextUtils.isEmpty(rightText)) {
            btn_right.setText(rightText);
        }
        if (!TextUtils.isEmpty(leftText)) {
            btn_left.setText(leftText);
        }
        rl_right.setOnClickListener(this);
        rl_left.setOnClickListener(this);
        EditTextUtil.setEditTextInhibitInputSpeChat(et_dialog_content);
        // Applies a setButtonSingle call made before the views existed.
        if (single) {
            setButtonSingle();
        }

    }

    public interface ItemClickListener {
        void left();

        void right(String content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                // Without a listener the click does nothing and the dialog stays open.
                if (itemClickListener != null) {
                    itemClickListener.left();
                    dismiss();
                }
                break;
            case R.id.rl_right:
                // Overwrites the stored content with what is currently typed.
                content = et_dialog_content.getText() + "";
                // Empty input shows a toast and keeps the dialog open; the listener is not called.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.makeShortText(getContext(), "请输入内容");
                } else {
                    if (itemClickListener != null) {
                        itemClickListener.right(content);
                        dismiss();
                    }
                }
                break;
        }
    }

    public void setButtonSingle() {
        single = true;
        // Before onCreate rl_left is null, so only the flag is set and onCreate calls this again.
        if (rl_left != null) {
            rl_left.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
    }
}
