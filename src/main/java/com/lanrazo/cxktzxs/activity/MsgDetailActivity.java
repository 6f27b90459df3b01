/*
 * Shows a message detail screen with a back-arrow toolbar and a description filled from the
 * msgdetail string resource.
 */
package com.lanrazo.cxktzxs.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

public class MsgDetailActivity extends BaseActivity {

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_ordertime)
    TextView tvOrdertime;
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_msgdetail;
    }

    @Override
    protected void initData() {

        // String.format fills the resource's placeholders in order from four literal arguments.
        // Any argument beyond the resource's format specifiers is ignored.
        tvDesc.setText(String.format(getResources().getString(R.string.msgdetail),"张三","2012-09-09","60","无"));

    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolbar);
        toolbar.setToolBar("消息详情", true, "", R.drawable.ic_back, false, "", -1);

    }
}
