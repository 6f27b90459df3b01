/*
 * Quantity stepper that keeps a count in amount, changed by the minus and plus buttons or by
 * typing into etAmount. When typing is allowed, each click first reads the text back into amount.
 * The button case then moves amount within 1..goods_storage, and short toasts appear when isAdd,
 * isXia or the cap blocks an increase. Every click ends by passing amount to the listener. onClick
 * never writes amount back to the text; setAmount does that and, while isHide is set, also toggles
 * ll_num.
 */
package com.lanrazo.cxktzxs.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.util.NumberUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.orhanobut.logger.Logger;

/**
 * 数量加减控件
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private EditText etAmount;
    private ImageButton btnDecrease;
    private ImageButton btnIncrease;
    /**
     * Current count. setAmount may set any value, including 0, which setShow treats as hidden.
     */
    private int amount = 0;
    /**
     * Upper cap for increases and the upper bound given to the input filter; it stays 1000 until
     * setGoods_storage runs.
     */
    private int goods_storage = 1000;
    private OnAmountChangeListener mListener;
    private boolean isAdd = true;
    private boolean isXia;
    /**
     * When true, onClick takes the typed text over amount, and filters are installed on etAmount.
     */
    private boolean isInput = true;
    private LinearLayout ll_num;
    private boolean isHide=true;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = (EditText) findViewById(R.id.tv_amountview__num);
        btnDecrease = (ImageButton) findViewById(R.id.ibtn_amountview_jian);
        btnIncrease = (ImageButton) findViewById(R.id.ibtn_amountview_add);
        ll_num = (LinearLayout) findViewById(R.id.ll_num);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        if (isInput) {
            // isInput still has its default true here, so the filter always gets bounds 1 and the
            // default cap of 1000. setFilters replaces the whole array, so setGoods_storage can
            // swap it later.
            etAmount.setFilters(new InputFilter[]{new InputFilterMinMax(1, goods_storage)});
        }

    }

    /**
     * 设置回调
     */
    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    @Override
    public void onClick(View v) {
        if (isInput) getAmount();
        switch (v.getId()) {
            case R.id.ibtn_amountview_jian: {
                // Floor of 1: amount 3 becomes 2, and amount 1 stays 1.
                if (amount > 1) {
                    amount--;
                }
            }
            break;
            case R.id.ibtn_amountview_add: {
                if (isAdd) {
                    if (isXia) {
                        ToastUtil.makeShortText(getContext(), "已下架");
                    } else {
                        // With goods_storage 5 and amount 5, this toasts and breaks out of the
                        // switch without incrementing, so the listener below still receives 5.
                        if (amount >= goods_storage) {
                            ToastUtil.makeShortText(getContext(), "已超过最大购买数量");
                            break;
                        }
                        amount++;
                    }
                } else {
                    ToastUtil.makeShortText(getContext(), "不在商家的营业返回之内");
                }
            }
            break;
        }
        // Runs after every click, including blocked ones, with amount possibly unchanged.
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    public void setShow() {
        // Only switches between VISIBLE and GONE; an INVISIBLE ll_num is left as it is.
        if (amount > 0) {
            if (ll_num.getVisibility() == View.GONE) {
                ll_num.setVisibility(View.VISIBLE);
            }
        } else {
            if (ll_num.getVisibility() == View.VISIBLE) {
                ll_num.setVisibility(View.GONE);
            }
        }
    }

    public void setInput(boolean isInput) {
        this.isInput = isInput;
        // Disabling stops editing and the text read in onClick, but any filter already set stays.
        etAmount.setEnabled(isInput);
    }

    /**
     *是否设置根据判断来显示数据
     */
    public void setIsHide(boolean isHide){
     this.isHide=isHide;
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    public void setGoods_storage(int goods_storage, boolean isXia, boolean isAdd) {
        this.goods_storage = goods_storage;
        this.isXia = isXia;
        this.isAdd = isAdd;
        // The cap is stored either way, but the filter is rebuilt only while input is on. Calling
        // setInput(false) first leaves the older bound on etAmount.
        if (isInput) {
            etAmount.setFilters(new InputFilter[]{new InputFilterMinMax(1, goods_storage)});
        }
    }

    public void setAmount(int num) {
        this.amount = num;
        etAmount.setText(amount + "");
        // isHide defaults to true, so ll_num visibility follows amount unless setIsHide(false) was
        // called.
        if (isHide){
            setShow();
        }

    }

    public void getAmount() {
        int num = NumberUtil.toInt(etAmount.getText() + "");
        // A parsed 0 becomes 1, so a field reading 0 gives amount 1.
        if (num == 0) num = 1;
        this.amount = num;
        Logger.e("amount=" + amount);
    }
}
