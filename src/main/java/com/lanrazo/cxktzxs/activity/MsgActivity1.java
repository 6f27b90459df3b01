/*
 * Shows the signed-in user's message categories as a list, each row with a name, a count, an icon
 * and an arrow. initView sends the count request with a map holding the user id. onNext then
 * replaces the list with the returned Msg1Bean entries and stops the pull-to-refresh spinner, and
 * pulling to refresh resends the same request through refresh. Tapping a row opens MsgActivity2
 * with that row's msgType and name, so the order of entries in the response decides both each
 * row's icon and where the row leads.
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
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.Msg1Bean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgActivity1 extends BaseActivity {

    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recycle)
    RecyclerView recycle;

    /**
     * Row adapter backed by the same list instance that onNext clears and refills, so a
     * notifyDataSetChanged call is enough to redraw it.
     */
    private BaseQuickAdapter<Msg1Bean, BaseViewHolder> adapter;
    /**
     * Request parameters, created once in initView and refilled by getMap before every request.
     */
    private Map<String, String> map;
    private List<Msg1Bean> list;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_msgactivity1;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolbar);
        toolbar.setToolBar("消息", true, "", R.drawable.ic_back, false, "", -1);
        swipe.setColorSchemeResources(R.color.title_bg, R.color.title_bg,
                R.color.title_bg, R.color.title_bg);
        // The map has to exist before getMap and the first request run. onNext later uses list and
        // adapter, so these must be built by the time the response is delivered.
        map = new HashMap<>();
        getMap();
        HttpMethods.getInstance().getMsgCount(mContext, getComp(), this, map);
    }

    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList<>();
        adapter = new BaseQuickAdapter<Msg1Bean, BaseViewHolder>(R.layout.msg_item_layout, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Msg1Bean msg1Bean) {
                baseViewHolder.setText(R.id.msg_item_title, "" + msg1Bean.getName());
                baseViewHolder.setText(R.id.msg_item_nub, "" + msg1Bean.getSum());
                TextView msg_item_gon = baseViewHolder.getView(R.id.msg_item_gon);
                // Hides the divider on the last row only. For example, with 3 entries only
                // position 2 has no divider.
                if (baseViewHolder.getLayoutPosition() == list.size() - 1) {
                    msg_item_gon.setVisibility(View.GONE);
                } else {
                    msg_item_gon.setVisibility(View.VISIBLE);
                }
                ImageView img = baseViewHolder.getView(R.id.msg_item_img);
                // Icons are chosen by row position, not by msgType. Positions past 2 set no image
                // and keep whatever image the view already holds.
                switch (baseViewHolder.getLayoutPosition()) {
                    case 0:
                        img.setImageResource(R.mipmap.comment1);
                        break;
                    case 1:
                        img.setImageResource(R.mipmap.msg1);
                        break;
                    case 2:
                        img.setImageResource(R.mipmap.system);
                        break;
                }
                ImageView jiantou = baseViewHolder.getView(R.id.msg_item_jiantou);
                jiantou.setImageResource(R.mipmap.jiantou);
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);


        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        recycle.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(mContext, MsgActivity2.class);
                // Both extras are sent as strings, because MsgActivity2 reads msgType with
                // getStringExtra and compares it with "0", "1" and "2".
                intent.putExtra("msgType", "" + list.get(i).getMsgType());
                intent.putExtra("title", "" + list.get(i).getName());
                startActivity(intent);
            }
        });
    }


    /**
     * Does nothing until initData has built the adapter. Otherwise it turns load-more off while
     * the list reloads, and onNext turns it back on.
     */
    private void refresh() {
        if (adapter != null) {
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);
            }
            getMap();
            HttpMethods.getInstance().getMsgCount(mContext, getComp(), this, map);
        }
    }

    @Override
    public void onNext(Object data, int code) {
        super.onNext(data, code);
        // Only the count response is handled here; any other code is left to the base class call
        // above.
        if (code == HttpApi.HTTP_GETINFORMATIONlIST1) {
            List<Msg1Bean> bean = (List<Msg1Bean>) data;
            // Cleared and refilled in place rather than replaced, because the adapter holds this
            // same list object.
            list.clear();
            if (swipe.isRefreshing()) {
                swipe.setRefreshing(false);
            }
            list.addAll(bean);
            adapter.notifyDataSetChanged();
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * Sets only userId, so repeated calls overwrite the same key and the map never grows.
     */
    public void getMap() {
        map.put("userId", UserInfoBean.getInstance().getUserid());
    }
}
