/*
 * A consultation fragment. Its toolbar depends on the "cxkt_data" type argument, and tapping
 * iv_tochat asks the user to pay. Choosing the dialog's right button opens
 * NotOnLineOrder2Activity, and the toolbar's right button opens a help web page.
 */
package com.lanrazo.cxktzxs.refer;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.base.WebViewActivity;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.lanrazo.cxktzxs.widget.RemindDialog;

/**
 * 咨询
 */
public class ReferFragment extends BaseFragment {

    @BindView(R.id.iv_tochat)
    ImageView iv_tochat;
    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    private RemindDialog payDialog;

    private int type;

    /**
     * The type must be passed here; initView reads it back with getInt.
     */
    public static ReferFragment newInstance(int type) {
        Bundle args = new Bundle();
        ReferFragment fragment = new ReferFragment();
        args.putInt("cxkt_data", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refer;
    }

    @Override
    protected void userBundle(Bundle savedInstanceState) {
        super.userBundle(savedInstanceState);
        // When restored, the fragment reapplies the hidden or shown state stored in the bundle.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean("state_save_is_hidden");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Type 0 gives a plain "咨询" title. Type 1 adds back and "提问" buttons. Any other value
        // leaves the toolbar unset.
        type = getArguments().getInt("cxkt_data");

        setToolbar(mToolbar);
        if (type == 0) {
            mToolbar.setToolBar("咨询", false, "", -1, false, "", -1);
        } else if (type == 1) {
            mToolbar.setToolBar("已接入", true, "", R.drawable.ic_back, true, "提问", R.drawable.ic_ask2);
        }

        // Must exist before initListener runs, since the listener is attached to it there.
        payDialog = new RemindDialog(mContext, "你需要先进行支付？", "取消", "付费咨询", R.style.MyCenterStyle);
    }

    @OnClick({R.id.iv_tochat, R.id.rl_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tochat:
                DialogUtil.showDialog(payDialog);
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only the right choice acts; the left one is empty.
        payDialog.setItemClickListener(new RemindDialog.ItemClickListener() {
            @Override
            public void left() {

            }

            @Override
            public void right() {
                startActivity(NotOnLineOrder2Activity.class);
            }
        });

        mToolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Constant.TEST_URL titled "帮助" in WebViewActivity.
                WebViewActivity.startActivity(mContext, "帮助", Constant.TEST_URL, 1);
            }
        });
    }

}
