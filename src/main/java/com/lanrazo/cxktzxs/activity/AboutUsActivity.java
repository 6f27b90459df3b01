/*
 * Shows the about-us screen: it returns the layout id for the base activity to inflate and sets
 * the bound toolbar's title to "关于我们" with the back icon.
 */
package com.lanrazo.cxktzxs.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

public class AboutUsActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.tv_userprotocol)
    TextView tvUserprotocol;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userprotocal;
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        toolbar.setToolBar("关于我们", true, "", R.drawable.ic_back, false, "", -1);
    }

}
