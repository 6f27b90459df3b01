/*
 * Shows the signed-in user's withdrawal history as a paged list with pull-to-refresh and
 * load-more. Each page comes from HttpMethods.withDrawRord, and the result arrives in onNext under
 * HttpApi.HTTP_WITHDRAWRECORD. mPageIndex is shared between the request methods and onNext, so it
 * decides whether the response replaces the list or is appended to it. Refresh and load-more
 * disable each other while their request is in flight, and onNext re-enables the other one.
 */
package com.lanrazo.cxktzxs.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.model.WithDrawRecordModel;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecodeActivity extends BaseActivity {

    /**
     * Page number of the most recent request: refresh resets it to 1 and load-more adds 1. onNext
     * reads it to choose between replacing and appending.
     */
    private int mPageIndex = 1;
    private int mPageSize  = Constant.PAGE_SIZE;
    private BaseQuickAdapter<WithDrawRecordModel,BaseViewHolder> adapter;
    private List<WithDrawRecordModel> dataList;
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;

    /**
     * Codes compared against WithDrawRecordModel.type to pick the title: 0 is WeChat, 1 is Alipay
     * and 2 is bank card. A type outside 0–2 sets no title text.
     */
    private int ALIPAY = 1;
    private int BANKCARD = 2;
    private int WX = 0;
    private static final String SUM = "1";
    /**
     * Status value treated as a completed withdrawal; any other status is shown as failed.
     */
    private static final int SUCCESS = 1;


    @Override
    protected int getLayoutId () {
        return R.layout.layout_only_listview;
    }

    @Override
    protected void initView () {
        setToolbar(toolbar);
        toolbar.setToolBar("提现记录", true, "", R.drawable.ic_back, false, "", -1);
    }

    @Override
    protected void initData () {
        // Requests page 1 at the configured page size, using the callback this activity provides.
        HttpMethods.getInstance().withDrawRord(this,
                getComp(),
                this, UserInfoBean.getInstance().getUserid(),mPageIndex,mPageSize);
        dataList = new ArrayList<>();
        adapter = new BaseQuickAdapter<WithDrawRecordModel, BaseViewHolder>(R.layout.item_withdrawrecode, dataList) {
            @Override
            protected void convert (BaseViewHolder helper, WithDrawRecordModel item) {
                TextView tvTitle = helper.getView(R.id.tv_type);
                TextView tvTime = helper.getView(R.id.tv_time);
                tvTime.setText(item.createTime);
                helper.setText(R.id.tv_account, "账号:"+item.account);
                // For example, a record with status 1, type 1 and money 50 shows "+50" under the
                // Alipay title. The same record with status 0 shows "-50" under the failed-Alipay
                // title.
                if (item.status==SUCCESS ) {
                    helper.setText(R.id.tv_expensenum, "+"+item.money);
                    if (item.type==WX) tvTitle.setText("提现—微信");
                    if (item.type==ALIPAY)tvTitle.setText("提现—支付宝");
                    if (item.type==BANKCARD) tvTitle.setText("提现—银行卡");
                } else {
                    helper.setText(R.id.tv_expensenum, "-"+item.money);
                    if (item.type==WX) tvTitle.setText("提现失败—微信");
                    if (item.type==ALIPAY)tvTitle.setText("提现失败—支付宝");
                    if (item.type==BANKCARD) tvTitle.setText("提现失败—银行卡");

                }
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration
                .VERTICAL));
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initListener () {
        super.initListener();
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh () {
               refresh();
            }
        });
        // Passing recycleview lets the adapter fire onLoadMoreRequested when the list is scrolled
        // to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested () {
                loadMoreData();
            }
        }, recycleview);
    }

    private void loadMoreData() {
        // Disabling pull-to-refresh while the next page loads keeps a refresh from resetting
        // mPageIndex mid-request. The onNext branch for pages after 1 turns it back on.
        if(mSwipe.isEnabled()){
            mSwipe.setEnabled(false);
        }
        mPageIndex += 1;
        HttpMethods.getInstance().withDrawRord(this,
                getComp(),
                this, UserInfoBean.getInstance().getUserid(),mPageIndex,mPageSize);
    }


    private void refresh() {
        if(adapter==null)return;
        // Load-more is switched off during a refresh so the two requests cannot overlap. The
        // page-1 branch of onNext turns it back on.
        if(adapter.isLoadMoreEnable()){
            adapter.setEnableLoadMore(false);
        }
        mPageIndex = 1;
        HttpMethods.getInstance().withDrawRord(this,
                getComp(),
                this, UserInfoBean.getInstance().getUserid(),mPageIndex,mPageSize);
    }


    @Override
    public void onNext (Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode){
            // withdraw record response
            case HttpApi.HTTP_WITHDRAWRECORD:
                List<WithDrawRecordModel> tempDataList = (List<WithDrawRecordModel>) o;
                // Page 1 is a full reload. Old rows are cleared, the refresh spinner is stopped
                // and the new rows replace the old ones.
                if (mPageIndex == 1) {
                    dataList.clear();
                    if(mSwipe.isRefreshing()){
                        mSwipe.setRefreshing(false);
                    }
                    dataList.addAll(tempDataList);
                    adapter.notifyDataSetChanged();
                    adapter.setEnableLoadMore(true);
                }
                else{
                    // An empty or null page means there is no more data, so loadMoreEnd shows the
                    // end state instead of appending rows.
                    if(tempDataList==null||tempDataList.size()==0){
                        adapter.loadMoreEnd();
                    }else{
                        dataList.addAll(tempDataList);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                    // Re-enables pull-to-refresh, which loadMoreData disabled, whether or not the
                    // page had rows.
                    if(!mSwipe.isEnabled()){
                        mSwipe.setEnabled(true);
                    }
                }
                break;
        }

    }
}
