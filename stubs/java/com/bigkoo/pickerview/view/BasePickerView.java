// Small replacement for Android-PickerView 3.x (not served by any registry): a bottom dialog with a 取消/title/确定 bar above the wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanrazo.cxktzxs.R;

/** Shown with show(); the 确定 button (R.id.btnSubmit) calls returnData() and dismisses, 取消 (R.id.btnCancel) only dismisses. */
public abstract class BasePickerView extends Dialog implements View.OnClickListener {

    protected BasePickerView(Context context, int layoutResId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    /** Hands the wheels' current values to the listener. */
    public abstract void returnData();

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
    }

    public void setTitleSize(int sp) {
        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            returnData();
        }
        dismiss();
    }
}
