/*
 * Shows the current user's income history as a paged list with pull-to-refresh and load-more.
 * initData creates the list and adapter and requests page 1; the adapter's load-more callback asks
 * for later pages, and refresh resets to page 1. Every response comes back through onNext, which
 * reads mPageIndex to decide whether to replace dataList or append to it. While one kind of
 * request runs, the other gesture is switched off so both don't change the page index at once.
 */
package com.lanrazo.cxktzxs.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.HistoryIncomeModel;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.ArrayList;
import java.util.List;

public class HistoryIncomeActivity extends BaseActivity {
    private static final String SUM = "1";
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    private BaseQuickAdapter<HistoryIncomeModel, BaseViewHolder> adapter;
    private List<HistoryIncomeModel> dataList;
    /**
     * Page number of the latest request, starting at 1; onNext reads it to tell a first page from
     * a later one.
     */
    private int mPageIndex = 1;
    private int mPageSize = Constant.PAGE_SIZE;

    /**
     * Type codes from HistoryIncomeModel.getType(): 1 shows the amount with a minus sign, 0 with a
     * plus.
     */
    private int PAY = 1;
    private int INCOME = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_listview;
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        toolbar.setToolBar("历史收入", true, "", R.drawable.ic_back, false, "", -1);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        HttpMethods.getInstance().getHistoryIncome(this, getComp(), this, UserInfoBean.getInstance().getUserid()
                , mPageIndex, mPageSize);
        adapter = new BaseQuickAdapter<HistoryIncomeModel, BaseViewHolder>(R.layout.item_expenserecode, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, HistoryIncomeModel item) {
                helper.setText(R.id.tv_time, item.getCreateTime());
                // For example, type 1 with money 50 shows "-50", and type 0 with money 50 shows
                // "+50".
                if(item.getType() == PAY){
                    helper.setText(R.id.tv_num, "-" + item.getMoney());
                }
                if(item.getType() == INCOME){
                    helper.setText(R.id.tv_num, "+" + item.getMoney());
                }
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(adapter);
    }

    /**
     * 访问网络得出的 方法
     *
     * @param o
     */
    @Override
    public void onNext(Object o, int httpcode) {
        // The base class sees every response first; only HTTP_HISTORYINCOME is handled here.
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_HISTORYINCOME: {
                List<HistoryIncomeModel> tempDataList = (List<HistoryIncomeModel>) o;
                // Page 1 comes from the first load or a refresh: it replaces the list, stops the
                // spinner and turns load-more back on after refresh disabled it.
                if (mPageIndex == 1) {//第一次访问数据
                    dataList.clear();
                    if (mSwipe.isRefreshing()) {
                        mSwipe.setRefreshing(false);
                    }
                    dataList.addAll(tempDataList);
                    adapter.notifyDataSetChanged();
                    adapter.setEnableLoadMore(true);
                } else {
                    // A null or empty later page means no more data, so loadMoreEnd stops further
                    // load-more requests.
                    if (tempDataList == null || tempDataList.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        dataList.addAll(tempDataList);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                    // Turns pull-to-refresh back on after loadMoreData disabled it.
                    if (!mSwipe.isEnabled()) {
                        mSwipe.setEnabled(true);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Uses the adapter built in initData, which must therefore run before this method.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recycleview);
    }

    /**
     * Turns off pull-to-refresh while the next page loads, then moves the page forward and
     * requests it, for example from page 2 to page 3.
     */
    private void loadMoreData() {
        if (mSwipe.isEnabled()) {
            mSwipe.setEnabled(false);
        }
        mPageIndex = mPageIndex + 1;
        HttpMethods.getInstance().getHistoryIncome(this, getComp(), this, UserInfoBean.getInstance().getUserid(), mPageIndex, mPageSize);
    }

    /**
     * Turns off load-more, resets to page 1 and requests it again; onNext turns load-more back on.
     * Does nothing if the adapter does not exist yet.
     */
    private void refresh() {
        if (adapter != null) {
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
            }
            mPageIndex = 1;
            HttpMethods.getInstance().getHistoryIncome(this, getComp(), this, UserInfoBean.getInstance().getUserid(), mPageIndex, mPageSize);
        }
    }

}
