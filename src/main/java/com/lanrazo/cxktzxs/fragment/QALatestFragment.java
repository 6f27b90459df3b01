/*
 * Paged question list. On first visibility lazyLoadData calls refresh, which resets to page 1 and
 * calls request(). Reaching the bottom calls loadMore, which advances the page. Results come back
 * through onNext and onError keyed by request code: page 1 replaces the list, later pages append
 * or end paging, and a failed later page rolls the page back. Pull-to-refresh and load-more are
 * kept apart by disabling one while the other runs. Subclasses override request() to fetch another
 * list with the same handling.
 */
package com.lanrazo.cxktzxs.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.base.WebView2Activity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.JoinQuestion;
import com.lanrazo.cxktzxs.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答：最新问答
 */
public class QALatestFragment extends BaseFragment {

    /**
     * Sent both as the list request's type and, as a string, to the detail screen.
     */
    private static final int QA = 3;//问答

    /**
     * Starts at 1. It is protected so a subclass's request() sends the same page.
     */
    protected int pageIndex = 1;
    protected int pageSize = Constant.PAGE_SIZE;

    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;

    /**
     * Backs the adapter directly, so each change is followed by a notify call.
     */
    private List<JoinQuestion> dataList;
    private BaseQuickAdapter<JoinQuestion, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qa_latest;
    }

    @Override
    protected void initView() {
        mSwipe.setColorSchemeResources(R.color.title_bg, R.color.title_bg, R.color.title_bg, R.color.title_bg);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new BaseQuickAdapter<JoinQuestion, BaseViewHolder>(R.layout.item_qa_question, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, JoinQuestion item) {
                helper.setText(R.id.tv_qa_title, item.getTitle());
                helper.setText(R.id.tv_qa_name, item.getNickName());
                helper.setText(R.id.tv_qa_time, item.getCreateTime());
                // The reply count is turned into text by string concatenation and filled into the
                // formatted resource.
                helper.setText(R.id.tv_qa_count, String.format(getResources().getString(R.string.media_qa_replay), item.getReplayCount() + ""));
            }
        };
        mRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecycleview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecycleview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataList directly, and both ids are passed as strings.
                WebView2Activity.startActivity(getContext(), QA + "", dataList.get(position).getContentId() + "");
            }
        });
    }

    private void loadMore() {
        // Disabling pull-to-refresh during a page load stops a refresh from resetting pageIndex
        // while that page is in flight.
        if (mSwipe.isEnabled()) {
            mSwipe.setEnabled(false);
        }
        // Example: with page 1 shown this sends page 2. If it fails, onError sets it back to 1.
        pageIndex += 1;
        request();
    }

    protected void request() {
        HttpMethods.getInstance().getLatestQuestion(getContext(), getComp(), this, QA, pageIndex, pageSize);
    }

    private void refresh() {
        if (adapter != null) {
            // Load-more is turned off during a refresh so a later page cannot race page 1. It
            // comes back on only after page 1 succeeds.
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);
            }
            pageIndex = 1;
            request();
        }
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // The first load goes through refresh, so it takes the page-1 path in onNext.
        refresh();
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_QUESTION_LATEST:
            case HttpApi.HTTP_QUESTION_JOIN:
                // Both request codes deliver a List<JoinQuestion>, and the cast is unchecked.
                List<JoinQuestion> tempDataList = (List<JoinQuestion>) o;
                // pageIndex is read when the response arrives, which decides between replacing and
                // appending.
                if (pageIndex == 1) {
                    if (mSwipe.isRefreshing()) {
                        mSwipe.setRefreshing(false);
                    }
                    // The list is cleared even when tempDataList is null, so a null page 1 shows
                    // an empty list.
                    dataList.clear();
                    if (tempDataList != null) {
                        dataList.addAll(tempDataList);
                    }
                    adapter.notifyDataSetChanged();
                    adapter.setEnableLoadMore(true);
                } else {
                    // A null or empty page ends paging with the no-more footer. pageIndex keeps
                    // that page's number until the next refresh resets it to 1.
                    if (tempDataList == null || tempDataList.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        dataList.addAll(tempDataList);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                    // Pull-to-refresh comes back on, since loadMore disabled it.
                    if (!mSwipe.isEnabled()) {
                        mSwipe.setEnabled(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int httpcode) {
        super.onError(httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_QUESTION_LATEST:
            case HttpApi.HTTP_QUESTION_JOIN:
                // A page-1 failure keeps the current list. Load-more is not turned back on here,
                // so it stays as refresh left it.
                if (pageIndex == 1) {
                    if (mSwipe.isRefreshing()) {
                        mSwipe.setRefreshing(false);
                    }
                } else {
                    //这一页没取到，退回页码，点底部重试
                    pageIndex -= 1;
                    // Shows the retry footer. Tapping it calls loadMore again, which re-advances
                    // the page. Example: page 3 fails, pageIndex goes back to 2, and a retry asks
                    // for 3 again.
                    adapter.loadMoreFail();
                    if (!mSwipe.isEnabled()) {
                        mSwipe.setEnabled(true);
                    }
                }
                break;
        }
    }
}
