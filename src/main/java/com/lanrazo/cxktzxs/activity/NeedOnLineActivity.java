/*
 * Lists pending consultation requests, both waiting customers and bookings, and lets the user go
 * online for one by tapping it. onlineList fetches the requests, and onNext appends them to list,
 * which the adapter renders. refresh clears the list and fetches again, and it runs on
 * pull-to-refresh or when an RxBus PrivateChat event reports a consultation start or end. A tap
 * sends the tapped item's consult id to updateConsultLinkState with state "1". On success, a toast
 * is shown and "reservations" is broadcast over RxBus.
 */
package com.lanrazo.cxktzxs.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.http.httputil.RxBus;
import com.lanrazo.cxktzxs.model.ChatBean;
import com.lanrazo.cxktzxs.model.PrivateChat;
import com.lanrazo.cxktzxs.model.SimpleBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NeedOnLineActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * The adapter is built over list. refresh empties it, and onNext appends to it.
     */
    BaseQuickAdapter<SimpleBean, BaseViewHolder> adapter;
    List<SimpleBean> list;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;

    @Override
    protected int getLayoutId() {
        return R.layout.online_need;
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setToolBar("请求咨询", true, "", R.drawable.ic_back, false, "", -1);
    }

    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList<>();
        HttpMethods.getInstance().onlineList(mContext, getComp(), this);
        adapter = new BaseQuickAdapter<SimpleBean, BaseViewHolder>(R.layout.item_msg, list) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, SimpleBean dataBean) {

                // A null start time marks a customer waiting now. Otherwise the item is a booking,
                // and its start time is shown.
                if (dataBean.getStartTime() == null) {
                    baseViewHolder.setText(R.id.tv_msg, dataBean.getNickName() + "正在请求咨询");
                    baseViewHolder.setText(R.id.tv_time, "您有一个新的客户正在等待咨询");
                } else {
                    baseViewHolder.setText(R.id.tv_msg, dataBean.getNickName() + "有一个预约请求");
                    baseViewHolder.setText(R.id.tv_time, "开始时间: " + dataBean.getStartTime());
                }
            }
        };

        recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        recycler.setAdapter(adapter);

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

        // position indexes straight into list, which is the adapter's own data.
        recycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The reply arrives in onNext under HTTP_UPDATECONSULTLINKSTATE.
                HttpMethods.getInstance().updateConsultLinkState(mContext, getComp(), NeedOnLineActivity.this, list.get(position).getConsultId() + "", "1");


            }
        });
        // The event subscription is handed to the same getComp() container passed with each
        // request.
        getComp().add(subscribe);

    }

    /**
     * The list is cleared first because onNext only appends. Without this step, each refresh would
     * duplicate every entry.
     */
    private void refresh() {
        list.clear();
        adapter.notifyDataSetChanged();
        HttpMethods.getInstance().onlineList(mContext, getComp(), this);
    }

    /**
     * Subscribes as the activity object is built, before initListener runs. Events of other types
     * are ignored.
     */
    Disposable subscribe=RxBus.getInstance().toObservale(PrivateChat.class)
            .subscribe(new Consumer<PrivateChat>() {
                @Override
                public void accept(PrivateChat chat) throws Exception {
                    if (chat.type == Constant.START || chat.type == Constant.END){//咨询开始或结束：刷新请求列表
                        refresh();
                    }
                }
            });

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);

        switch (httpcode) {
            case HttpApi.HTTP_UPDATECONSULTLINKSTATE:

                ChatBean cb = (ChatBean) o;

                if (cb.isSuccess()) {
                    ToastUtil.makeShortText(mContext, "已上线，请稍等");
                    // The broadcast is sent only when the server reports success.
                    RxBus.getInstance().send("reservations");
                }

                break;
            case HttpApi.HTTP_ONLINELIST:

                List<SimpleBean> requests = (List<SimpleBean>) o;

                // Appends the result, which depends on refresh having cleared the list beforehand.
                list.addAll(requests);
                adapter.notifyDataSetChanged();

                // Stops the spinner only if the load came from a pull-to-refresh.
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                break;

        }
    }
}
