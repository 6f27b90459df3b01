/*
 * Shows a paged list of order records, requested through HttpMethods.getMyOrder and delivered to
 * onNext under HTTP_MYORDER. Pull-to-refresh resets mPageIndex to 1 and reloads, and load-more
 * increments it; onNext then either replaces or appends to dataList. After each page,
 * addHeaderList rebuilds mHeaderList and mMonthToSum. FloatingBarItemDecoration holds both maps
 * and uses them to draw month bars with totals. Refresh and load-more switch each other off while
 * a request is pending, and onNext switches them back on.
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
import com.lanrazo.cxktzxs.model.MyOrderModel;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.ResourceUtil;
import com.lanrazo.cxktzxs.widget.FloatingBarItemDecoration;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * description:  我的订单界面详情
 */

public class OrderDetailsActivity extends BaseActivity {

    /**
     * Values of item.detailType tested in convert; each one picks the badge background, text
     * color, badge label and title suffix of a row.
     */
    private static final int ARTICAL = 0;
    private static final int VOICE = 1;
    private static final int VIDEO = 2;
    private static final int QA = 3;
    private static final int ADVICE = 4;
    /**
     * The adapter is built around this same list instance, so it is only ever cleared and appended
     * to in place, never reassigned.
     */
    private List<MyOrderModel.ConsultOrderListBean> dataList;
    private List<MyOrderModel.ConsultOrderListBean> mConsultOrderList;
    private BaseQuickAdapter<MyOrderModel.ConsultOrderListBean, BaseViewHolder> adapter;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    /**
     * Page numbers start at 1, and onNext treats page 1 as a full reload.
     */
    private int mPageIndex = 1;
    private int mPageSize = Constant.PAGE_SIZE;
    private FloatingBarItemDecoration floatingBarItemDecoration;
    private List<MyOrderModel.ConsultMonthOrderSumBean> mConsultMonthOrderSumList = new ArrayList<>();
    /**
     * Maps an adapter position where a new month begins to that month's label, e.g. {0:"A",
     * 2:"B"}; the decoration receives this instance, so it is cleared and refilled rather than
     * replaced.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();
    /**
     * Month label to total cost shown in that month's bar; entries are added or overwritten but
     * never cleared.
     */
    private LinkedHashMap<String, String> mMonthToSum = new LinkedHashMap<>();
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_listview;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolbar);
        toolbar.setToolBar("接单明细", true, "", R.drawable.ic_back,
                false, "",-1);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        // Requests the first page; the response reaches onNext with mPageIndex still 1, which
        // fills dataList.
        HttpMethods.getInstance().getMyOrder(this, getComp(), this, UserInfoBean.getInstance().getUserid(), mPageIndex, mPageSize);
        adapter = new BaseQuickAdapter<MyOrderModel.ConsultOrderListBean, BaseViewHolder>(R.layout.item_order, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, MyOrderModel.ConsultOrderListBean item) {
                // The five checks are independent, and at most one can match a given detailType.
                // For ADVICE the title also depends on item.type being one of three chat kinds.
                TextView tvType = helper.getView(R.id.tv_type);
                if (item.detailType == VIDEO) {
                    tvType.setBackground(ResourceUtil.getDrawable(OrderDetailsActivity.this, R.drawable.btn_background_payrecode3));
                    tvType.setTextColor(getResources().getColor(R.color.payrecode3));
                    helper.setText(R.id.tv_type, "视频");
                    helper.setText(R.id.tv_title, item.nickName + item
                            .name + "视频");
                }
                if (item.detailType == VOICE) {
                    tvType.setBackground(ResourceUtil.getDrawable(OrderDetailsActivity.this, R.drawable.btn_background_payrecode4));
                    tvType.setTextColor(getResources().getColor(R.color.payrecode4));
                    helper.setText(R.id.tv_type, "音频");
                    helper.setText(R.id.tv_title, item.nickName + item.name + "音频");
                }
                if (item.detailType == ARTICAL) {
                    tvType.setBackground(ResourceUtil.getDrawable(OrderDetailsActivity.this, R.drawable.btn_background_payrecode2));
                    tvType.setTextColor(getResources().getColor(R.color.payrecode2));
                    helper.setText(R.id.tv_type, "文本");
                    helper.setText(R.id.tv_title, item.nickName + item
                            .name + "文本");
                }
                if (item.detailType == QA) {
                    tvType.setBackground(ResourceUtil.getDrawable(OrderDetailsActivity.this, R.drawable.btn_background_payrecode2));
                    tvType.setTextColor(getResources().getColor(R.color.payrecode2));
                    helper.setText(R.id.tv_type, "问答");
                    helper.setText(R.id.tv_title, item.nickName + item
                            .name + "问答");
                }
                if (item.detailType == ADVICE) {
                    tvType.setBackground(ResourceUtil.getDrawable(OrderDetailsActivity.this, R.drawable.btn_background_payrecode1));
                    tvType.setTextColor(getResources().getColor(R.color.payrecode1));
                    helper.setText(R.id.tv_type, "咨询");
                    if (item.type == Constant.CHAT_TEXT) {
                        helper.setText(R.id.tv_title, item.nickName + "的在线聊天咨询");
                    }
                    if (item.type == Constant.CHAT_VOICE) {
                        helper.setText(R.id.tv_title, item.nickName + "的语音聊天咨询");
                    }
                    if (item.type == Constant.CHAT_VIDEO) {
                        helper.setText(R.id.tv_title, item.nickName + "的视频聊天咨询");

                    }

                }
                helper.setText(R.id.tv_time, item.createTime);
                // Amounts get a leading plus sign, so a cost of 30 shows as "+30".
                helper.setText(R.id.tv_num, "+" + item.cost);
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Both maps are passed here and later filled by addHeaderList, which lets the decoration
        // see each page's headers without being rebuilt.
        floatingBarItemDecoration = new FloatingBarItemDecoration(this, mHeaderList, mMonthToSum);
        recycleview.addItemDecoration(floatingBarItemDecoration);
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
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

    private void loadMoreData() {
        // Turning off pull-to-refresh while a later page loads stops a refresh from resetting
        // mPageIndex mid-request; onNext turns it back on in its non-first-page branch.
        if (mSwipe.isEnabled()) {
            mSwipe.setEnabled(false);
        }
        mPageIndex++;
        HttpMethods.getInstance().getMyOrder(this, getComp(), this, UserInfoBean.getInstance().getUserid(), mPageIndex, mPageSize);
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        // Load-more is off during a refresh so a page-2 request cannot race the reload; the page-1
        // branch of onNext turns it back on.
        if (adapter.isLoadMoreEnable()) {
            adapter.setEnableLoadMore(false);
        }
        mPageIndex = 1;
        HttpMethods.getInstance().getMyOrder(this, getComp(), this, UserInfoBean.getInstance().getUserid(), mPageIndex, mPageSize);
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_MYORDER:
                MyOrderModel myOrderModel = (MyOrderModel) o;
                // The month totals are replaced with every response, so addHeaderList always looks
                // up sums from the latest page's list.
                mConsultMonthOrderSumList = myOrderModel.getConsultMonthOrderSum();
                mConsultOrderList = myOrderModel.getConsultOrderList();
                // Page 1 clears and refills the list and stops the refresh spinner. Later pages
                // append to it, or call loadMoreEnd when they are null or empty; in that case
                // mPageIndex stays at the incremented value.
                if (mPageIndex == 1) {
                    dataList.clear();
                    if (mSwipe.isRefreshing()) {
                        mSwipe.setRefreshing(false);
                    }
                    if (mConsultOrderList != null) {
                        dataList.addAll(mConsultOrderList);
                    }
                    addHeaderList(dataList);
                    adapter.notifyDataSetChanged();
                    adapter.setEnableLoadMore(true);
                } else {
                    if (mConsultOrderList == null || mConsultOrderList.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        dataList.addAll(mConsultOrderList);
                        addHeaderList(dataList);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                    if (!mSwipe.isEnabled()) {
                        mSwipe.setEnabled(true);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Scans the whole accumulated list each time and marks index 0 plus every index whose month
     * differs from the previous row. For example, months A, A, B give headers {0:A, 2:B}. An empty
     * list leaves mHeaderList empty.
     */
    private void addHeaderList(List<MyOrderModel.ConsultOrderListBean> orderList) {
        mHeaderList.clear();
        if (orderList.size() == 0) {
            return;
        }
        addHeaderToList(0, orderList.get(0).month);
        // The first header's total is looked up across every entry in the month-sum list.
        for (int i = 0; i < mConsultMonthOrderSumList.size(); i++) {
            if (mConsultMonthOrderSumList.get(i).month.equals(orderList.get(0).month)) {
                mMonthToSum.put(orderList.get(0).month, mConsultMonthOrderSumList.get(i).cost);
            }
        }
        for (int i = 1; i < orderList.size(); i++) {
            // Month changes are detected case-insensitively, while the total lookup below uses
            // exact equals. It scans from index 1 and stops at the first match.
            if (!orderList.get(i - 1).month.equalsIgnoreCase(orderList.get(i).month)) {
                addHeaderToList(i, orderList.get(i).month);

                for (int j = 1; j < mConsultMonthOrderSumList.size(); j++) {
                    if (mConsultMonthOrderSumList.get(j).month.equals(orderList.get(i).month)) {
                        mMonthToSum.put(mConsultMonthOrderSumList.get(j).month, mConsultMonthOrderSumList.get(j).cost);
                        break;
                    }
                }

            }
        }
    }

    private void addHeaderToList(int key, String header) {
        mHeaderList.put(key, header);
    }
}
