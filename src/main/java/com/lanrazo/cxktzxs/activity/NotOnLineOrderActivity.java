/*
 * Shows a profile header and two single-choice lists: a horizontal row of days and a four-column
 * grid of times, both filled from TestData. Tapping an item in either list makes it the only
 * selected one in that list and redraws the list, with the selection shown through the selected
 * state of the item's text views.
 */
package com.lanrazo.cxktzxs.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.model.NotifyBean;
import com.lanrazo.cxktzxs.model.TestData;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.ArrayList;
import java.util.List;

public class NotOnLineOrderActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.rv_one)
    RecyclerView mRvOne;
    @BindView(R.id.rv_two)
    RecyclerView mRvTwo;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;

    /**
     * adapter1 with datas backs the day row, and adapter2 with datas2 backs the time grid. setPos
     * and setPos1 edit these lists and then refresh the matching adapter.
     */
    private BaseQuickAdapter<NotifyBean, BaseViewHolder> adapter1;
    private BaseQuickAdapter<NotifyBean, BaseViewHolder> adapter2;
    private List<NotifyBean> datas;
    private List<NotifyBean> datas2;

    @Override
    protected void initView() {
        setToolbar(mToolbar);
        mToolbar.setToolBar(R.string.notonline, true, -1, R.drawable.ic_back, true, -1, -1);
    }

    @Override
    protected void initListener() {
        mRvOne.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on the day row selects that day; child clicks only fall through to the
                // default handling.
                setPos(position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }
        });
        mRvTwo.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                setPos1(position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }
        });
        ll_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initData() {
        mRvOne.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRvTwo.setLayoutManager(new GridLayoutManager(mContext, 4));

        // Both lists are filled before the adapters are built on them.
        datas = new ArrayList<>();
        datas2 = new ArrayList<>();
        datas.addAll(TestData.getDay());
        datas2.addAll(TestData.getTime());
        adapter1 = new BaseQuickAdapter<NotifyBean, BaseViewHolder>(R.layout.item_week_time, datas) {

            @Override
            protected void convert(BaseViewHolder helper, NotifyBean item) {
                // isOk drives the selected state of both the weekday and date labels.
                helper.setText(R.id.tv_week, item.week);
                helper.setText(R.id.tv_day, item.date);
                helper.getView(R.id.tv_week).setSelected(item.isOk);
                helper.getView(R.id.tv_day).setSelected(item.isOk);
            }
        };
        mRvOne.setAdapter(adapter1);
        adapter2 = new BaseQuickAdapter<NotifyBean, BaseViewHolder>(R.layout.item_timerange, datas2) {
            @Override
            protected void convert(BaseViewHolder helper, NotifyBean item) {
                helper.setText(R.id.tv_stafftime, item.time);
                helper.getView(R.id.tv_stafftime).setSelected(item.isOk);
            }
        };
        mRvTwo.setAdapter(adapter2);
        // The header image is the third entry of TestData.images.
        GlideUtil.loadCircleImg(mIvHeader, TestData.images[2]);
    }

    /**
     * Single selection: after the loop, only the item at pos has isOk true. For example, pos 2
     * among five days leaves indexes 0, 1, 3 and 4 false, and a pos outside the range clears every
     * item. The whole row is then refreshed.
     */
    public void setPos(int pos) {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).isOk = i == pos;
        }
        adapter1.notifyDataSetChanged();
    }

    /**
     * The same single-choice update, applied to the time grid and adapter2.
     */
    public void setPos1(int pos) {
        for (int i = 0; i < datas2.size(); i++) {
            datas2.get(i).isOk = i == pos;
        }
        adapter2.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ontlineorder;
    }
}
