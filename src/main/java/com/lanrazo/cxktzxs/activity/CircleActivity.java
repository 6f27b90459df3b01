/*
 * Shows a list of circle posts with pull-to-refresh and paging, plus a second, nested list of
 * posts inside a header view above the first. refresh() resets the paging state and sends two list
 * requests. Each result comes back through onNext, and the httpcode decides which backing list is
 * refilled. The shared flag field tells onNext whether a result replaces the main list (refresh)
 * or is appended to it (load more). Refresh and load more each disable the other's trigger while
 * they run, so the two cannot overlap and overwrite flag.
 */
package com.lanrazo.cxktzxs.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.base.WebActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.CircleAllBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.ArrayList;
import java.util.List;

public class CircleActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    //圈子头
    private RecyclerView rvHead;
    /**
     * adapter draws list in the main RecyclerView and adapterHead draws list1 in the header's
     * RecyclerView. Both adapters are built over these same list objects, so data is changed by
     * clearing or adding to the lists and then calling notifyDataSetChanged.
     */
    private BaseQuickAdapter<CircleAllBean, BaseViewHolder> adapter, adapterHead;
    private View head;
    //请求标记 1 刷新 2 上拉
    private String flag;
    private String type;
    //帖子的id
    private String id;
    private List<CircleAllBean> list;
    private List<CircleAllBean> list1;
    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolbar);
        toolbar.setToolBar("圈子", true, "", R.drawable.ic_back, true, "发帖", -1);
        // The header is inflated with no parent and attached to the main list later, in initData
        // through setHeaderView; its nested RecyclerView is looked up inside it here.
        head = View.inflate(mContext, R.layout.circle_head, null);
        rvHead = head.findViewById(R.id.recycler_head);
        type = "0";
        flag = "1";
        id = "0";
        // The same colour is passed for all four steps, so the refresh spinner never changes
        // colour.
        swipe.setColorSchemeResources(R.color.title_bg, R.color.title_bg, R.color.title_bg, R.color.title_bg);
    }

    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        // Concatenating with an empty string turns the numeric like and comment counts into text
        // for setText; the nickname is shown after a fixed label.
        adapter = new BaseQuickAdapter<CircleAllBean, BaseViewHolder>(R.layout.circleall_item,list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CircleAllBean item) {
                ImageView ivHeader = baseViewHolder.getView(R.id.iv_header);
                GlideUtil.loadCircleImg(ivHeader, StringUtils.getFullUrl(item.getHeadImg()+""));
                TextView name = baseViewHolder.getView(R.id.tv_title_center);
                name.setText("咨询师: "+item.getNickName());
                TextView title = baseViewHolder.getView(R.id.title);
                title.setText(""+item.getTitle());
                TextView content = baseViewHolder.getView(R.id.content);
                content.setText(item.getContent()+"");
                TextView fabulous = baseViewHolder.getView(R.id.fabulous);
                fabulous.setText(""+item.getSupportNum());
                TextView comment = baseViewHolder.getView(R.id.comment);
                comment.setText(""+item.getCommentNum());
            }
        };
        // Header rows show only the post title, taken from list1.
        adapterHead = new BaseQuickAdapter<CircleAllBean, BaseViewHolder>(R.layout.circleall_head_item,list1) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CircleAllBean item) {
                //圈子帖子内容
                TextView content = baseViewHolder.getView(R.id.circleall_content);
                content.setText(""+item.getTitle());
            }
        };
        //设置头
        adapter.setHeaderView(head);
        recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recycler.setAdapter(adapter);
        //添加头布局的recyclerview
        rvHead.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvHead.setAdapter(adapterHead);

    }

    @Override
    protected void initListener() {
        super.initListener();
        //发帖
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ReleaseActivity.class);
            }
        });
        // Tapping a post opens WebActivity with that post's groupId, read from list at the tapped
        // position.
        recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //帖子id
                Intent intent = new Intent(CircleActivity.this, WebActivity.class);
                intent.putExtra("groupId",""+list.get(position).getGroupId());
                startActivity(intent);
            }
        });
        rvHead.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //帖子id
                Intent intent = new Intent(CircleActivity.this, WebActivity.class);
                intent.putExtra("groupId",""+list1.get(position).getGroupId());
                startActivity(intent);
            }
        });
        // Scrolling to the end of the main list calls loadMore; load more is disabled during
        // refresh and turned back on when a refresh result arrives.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recycler);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }
    /**
     * The null check skips the whole refresh if the adapter has not been built yet. Load more is
     * switched off first, so a paging request cannot change flag while the refresh is in flight.
     * list1 is emptied right away, so the header shows nothing until its new data arrives.
     */
    private void refresh() {
        if (adapter != null) {
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);
            }
            flag = "1";
            id = "0";
            list1.clear();
            HttpMethods.getInstance().getCircleAll1(mContext, getComp(), this,"" + UserInfoBean.getInstance().getUserid(),"0",flag,"10",id);
            HttpMethods.getInstance().getCircleAll(mContext, getComp(), this,"" + UserInfoBean.getInstance().getUserid(),"1",flag,"10",id);
        }
    }
    /**
     * Swipe is disabled so a refresh cannot reset flag and id mid-page; onNext turns it back on
     * once the page arrives. The cursor comes from the last item, so list must not be empty. For
     * example, if the last post has groupId 57, id becomes "57" and the request asks for the 10
     * posts after it.
     */
    private void loadMore() {
        if (swipe.isEnabled()){
            swipe.setEnabled(false);
        }
        flag = "2";
        //请求的最后一个的id
        id = ""+list.get(list.size()-1).getGroupId();
        HttpMethods.getInstance().getCircleAll1(mContext, getComp(), this,"" + UserInfoBean.getInstance().getUserid(),"0",flag,"10",id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //归零重搞
        refresh();
    }
    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_CIRCLEALL:
                List<CircleAllBean> bean = (List<CircleAllBean>) o;
                // On refresh, the old list is dropped, the spinner is stopped if it is showing,
                // and load more, which refresh() switched off, is turned back on.
                if (flag.equals("1")) {
                    list.clear();
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                     list.addAll(bean);
                   adapter.notifyDataSetChanged();
                    adapter.setEnableLoadMore(true);
                } else {
                    // On a paging result, an empty or null page marks the end so no further
                    // load-more calls fire; otherwise the page is appended and the loading footer
                    // is cleared. Swipe is re-enabled in both cases.
                    if (bean == null || bean.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        list.addAll(bean);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                    if (!swipe.isEnabled()) {
                        swipe.setEnabled(true);
                    }
                }
                break;
            // The header list is replaced outright; clearing it again here keeps duplicates out
            // even if two results arrive for one refresh.
            case HttpApi.HTTP_CIRCLE:
                List<CircleAllBean> bean1 = (List<CircleAllBean>) o;
                list1.clear();
                list1.addAll(bean1);
                adapterHead.notifyDataSetChanged();
                break;
        }
    }
}
