/*
 * A dialog that asks for one line of text and copies it into a caller-chosen TextView when
 * confirmed. setTitle has to be called before each showing, because it supplies the target that
 * the confirm handler writes to and clears any text left from an earlier use.
 */
package com.lanrazo.cxktzxs.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrazo.cxktzxs.R;

/**
 * 文字输入框：setTitle(标题, 目标 TextView)，点确定把输入的文字写进目标 TextView
 */
public class MyDialog extends Dialog {

    private final TextView mTitleTv;
    private final EditText mContentEt;
    private TextView mTarget;

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_mydialog);
        mTitleTv = (TextView) findViewById(R.id.tv_mydialog_title);
        mContentEt = (EditText) findViewById(R.id.et_mydialog_content);
        findViewById(R.id.tv_mydialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_mydialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty after trimming leaves the target's current text unchanged.
                // In either case the dialog closes.
                String text = mContentEt.getText().toString().trim();
                if (text.length() > 0) {
                    mTarget.setText(text);
                }
                dismiss();
            }
        });
    }

    public void setTitle(String title, TextView target) {
        mTitleTv.setText(title);
        mContentEt.setText("");
        mTarget = target;
    }
}
