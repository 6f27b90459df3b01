/*
 * Drives an order form with an amount picker, three mutually exclusive style tabs, two on/off
 * images and a pay button that opens ReferCommentActivity. A global layout listener watches
 * keyboard visibility and scrolls the content 120 dp up when the keyboard opens and back when it
 * closes. dispatchTouchEvent hides the keyboard when a press lands where KeyboardUtil says it
 * should. The amount text and the labels set in initData use fixed values.
 */
package com.lanrazo.cxktzxs.refer;

import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.AppContext;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.util.DisplayUtil;
import com.lanrazo.cxktzxs.util.KeyboardUtil;
import com.lanrazo.cxktzxs.util.MyClickableSpan;
import com.lanrazo.cxktzxs.util.ResourceUtil;
import com.lanrazo.cxktzxs.widget.AmountView;

public class NotOnLineOrder2Activity extends BaseActivity {

    @BindView(R.id.tv_blance)
    TextView tv_blance;
    @BindView(R.id.av_todo)
    AmountView av_todo;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.ll_root)
    RelativeLayout ll_root;
    @BindView(R.id.nsv_content)
    NestedScrollView nsv_content;
    @BindView(R.id.tv_contenttype)
    TextView tv_contenttype;

    @BindView(R.id.iv_onoff)
    ImageView iv_onoff;
    @BindView(R.id.tv_styleone)
    TextView tv_styleone;

    /**
     * Index of the selected tab in tvs, from 0 to 2; it starts at 0.
     */
    private int style;
    /**
     * Last keyboard state seen by the layout listener, so each show or hide is acted on only once.
     */
    private boolean keyboardShown;
    private TextView[] tvs;
    @BindView(R.id.tv_styletwo)
    TextView tv_styletwo;
    @BindView(R.id.tv_cxb)
    TextView mTvCxb;
    @BindView(R.id.tv_stylethree)
    TextView tv_stylethree;
    @BindView(R.id.iv_paystyle)
    ImageView mIvPaystyle;
    @BindView(R.id.rl_paystyle)
    RelativeLayout mRlPaystyle;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.tv_acountmoney)
    TextView mTvAcountmoney;
    @BindView(R.id.tv_buycontent)
    TextView mTvBuycontent;

    @Override
    protected void initView() {
        av_todo.setIsHide(false);
    }

    @Override
    protected void initListener() {
        // Echoes the new amount back into the picker; nothing else on this screen reads it.
        av_todo.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                av_todo.setAmount(amount);
            }
        });

        // Fires on every layout pass of the window. For example, when the keyboard opens,
        // KeyboardUtil reports true while keyboardShown is false, so the flag flips and a 120 dp
        // scroll is posted. Later passes with the keyboard still open match the flag and return
        // early.
        ll_root.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //只在键盘弹出、收起时滚动一次
                if (KeyboardUtil.isKeyboardShown(ll_root) == keyboardShown) {
                    return;
                }
                keyboardShown = !keyboardShown;
                if (keyboardShown) {
                    // The downward scroll waits 500 ms on the shared handler, while the reverse
                    // scroll below runs at once.
                    AppContext.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nsv_content.scrollBy(0,
                                    DisplayUtil.dip2px(mContext, 120));
                        }
                    }, 500);

                } else {
                    // The negative delta undoes the earlier scroll by the same pixel amount from
                    // dip2px.
                    nsv_content.scrollBy(0,
                            DisplayUtil.dip2px(mContext, 120) * -1);
                }
            }
        });
    }


    @Override
    protected void initData() {
        MyClickableSpan.setText(mTvAcountmoney, String.format(ResourceUtil.getContent(mContext, R.string.acountmoney), "18.0"));
        // Each array index equals the style value that the matching tab click assigns.
        tvs = new TextView[3];
        tvs[0] = tv_styleone;
        tvs[1] = tv_styletwo;
        tvs[2] = tv_stylethree;
        tv_contenttype.setText(String.format(ResourceUtil.getContent(mContext, R.string.referstyle), "语音聊天"));
        mTvBuycontent.setText(String.format(ResourceUtil.getContent(mContext, R.string.unit), "小时"));
    }

    /**
     * Marks only the tab at index style as selected; for example, style 1 selects tvs[1] and
     * clears tvs[0] and tvs[2]. Relies on tvs having been filled by initData.
     */
    private void setStyle() {
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setSelected(i == style);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ontlineorder2;
    }


    @OnClick({R.id.iv_back, R.id.rl_paystyle, R.id.btn_pay, R.id.iv_onoff, R.id.iv_check,
            R.id.tv_styleone, R.id.tv_styletwo, R.id.tv_stylethree})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                startActivity(ReferCommentActivity.class);
                break;

            case R.id.tv_styleone:
                style = 0;
                setStyle();
                break;
            case R.id.tv_styletwo:
                style = 1;
                setStyle();
                break;
            case R.id.tv_stylethree:
                style = 2;
                setStyle();
                break;
            case R.id.iv_onoff:
                // Only the view's selected state records the toggle; no field mirrors it.
                iv_onoff.setSelected(!iv_onoff.isSelected());
                break;
            case R.id.iv_check:
                iv_check.setSelected(!iv_check.isSelected());
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Checks only ACTION_DOWN against the focused view, and always passes the event on to super so
     * the touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtil.isShouldHideKeyboard(v, ev)) {
                KeyboardUtil.hideKeyboard(mContext, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
