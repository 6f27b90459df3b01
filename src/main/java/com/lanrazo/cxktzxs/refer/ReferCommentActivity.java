/*
 * Supplies its layout id and sets up a toolbar titled with a back icon; it adds no further
 * behaviour or listeners of its own.
 */
package com.lanrazo.cxktzxs.refer;

import butterknife.BindView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

/**
 * 支付完成后的评价页（客户端）
 */
public class ReferCommentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refer_comment;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar);
        mToolbar.setToolBar("评价", true, "", R.drawable.ic_back, false, "", -1);
    }
}
