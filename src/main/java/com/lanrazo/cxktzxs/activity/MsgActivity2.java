/*
 * Pages through the messages of one category, chosen by the msgType extra, which fixes both the
 * row layout and the binder that fills each row. Every request goes through getMap, which writes
 * userId, msgType, flag, pageSize and id into one shared map. refresh resets to the first page
 * (flag "1", id "0"), and loadMore asks for the next 15 after the last loaded logId (flag "2").
 * onNext handles four response codes: the message page, a delete result, a Q&A lookup and a topic
 * lookup; the last two come from row taps and end by opening another screen. A long press asks for
 * confirmation and deletes the record on the server, removing it locally only when the server
 * reports success.
 */
package com.lanrazo.cxktzxs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.base.WebView2Activity;
import com.lanrazo.cxktzxs.base.WebView3Activity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.DeleteComment1Bean;
import com.lanrazo.cxktzxs.model.DeleteMsgBean;
import com.lanrazo.cxktzxs.model.InformationBean;
import com.lanrazo.cxktzxs.model.TopicDetailModel;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.lanrazo.cxktzxs.widget.RemindDialog;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgActivity2 extends BaseActivity {

    /**
     * Values of InformationBean.getType() that the row tap dispatches on. Types 0 to 2 open
     * WebView3Activity, 3 to 6 look up a Q&A entry, 30 fetches a topic, and 20 and 21 open fixed
     * screens.
     */
    private static final int ARTICAL = 0;
    //音频
    private static final int AUDIO = 1;
    //视频
    private static final int VIDEO = 2;
    private static final int QA1 = 3;
    private static final int QA = 4;
    private static final int QA2 = 5;
    private static final int QA3 = 6;
    //学习小组
    private static final int TOPIC = 30;
    private static final int ADVICE = 20;
    private static final int ADVICE_CANCEL = 21;

    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private List<InformationBean> list;
    private String msgType;
    private BaseQuickAdapter<InformationBean, BaseViewHolder> adapter;
    /**
     * Page counter. At 1 the next page response replaces the list; at higher values it is
     * appended.
     */
    private int page = 1;
    /**
     * flag "1" with id "0" asks for the first page. flag "2" with a logId asks for the page that
     * follows that record, as loadMore sets them.
     */
    private String flag;
    private String id;
    private Map<String, String> map;
    private Map<String, String> delmap;
    private String name;
    /**
     * Row layout resource picked in initView from msgType. initData builds the adapter with
     * whatever value this holds when it runs.
     */
    private int layout;
    /**
     * Views of the row currently being bound. Each binder stores them here so that
     * setReadTextColors and setUnreadTextColors can recolor that same row.
     */
    private TextView comm_name;
    private TextView comm_title;
    private TextView comm_time;
    private TextView sys_title;
    private TextView sys_time;
    private TextView msg_name;
    private TextView msg_time;
    private TextView msg_title;
    /**
     * Confirmation dialog, created on the first long press and reused for every later one.
     */
    private RemindDialog dialog;
    /**
     * Adapter position of the long-pressed row; this row is removed from list when the delete
     * succeeds.
     */
    private int pos;

    /**
     * Row last tapped or long-pressed. The delete callback and the Q&A response handler both read
     * it after their request returns.
     */
    private InformationBean selectBean;
    private int status;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_msgactivity2;
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts with no background. onNext sets the empty-state image only after a page comes
        // back with an empty list.
        recycle.setBackgroundResource(0);
        setToolbar(toolbar);
        msgType = getIntent().getStringExtra("msgType");
        name = getIntent().getStringExtra("title");
        map = new HashMap<>();
        delmap = new HashMap<>();
        flag = "1";
        id = "0";
        // Each branch picks the row layout for one category and sets the toolbar title from the
        // title extra. Any other msgType value skips all of this setup.
        if (msgType.equals("0")) {
            layout = R.layout.mycomment_item1;
            getMap();
            toolbar.setToolBar(name, true, "", R.drawable.ic_back, false, "", -1);
        } else if (msgType.equals("1")) {
            layout = R.layout.msg_item;
            msgType = "1";
            getMap();
            toolbar.setToolBar(name, true, "", R.drawable.ic_back, false, "", -1);
        } else if (msgType.equals("2")) {
            layout = R.layout.sysmsg_item;
            msgType = "2";
            getMap();
            toolbar.setToolBar(name, true, "", R.drawable.ic_back, false, "", -1);
        }
        swipe.setColorSchemeResources(R.color.title_bg, R.color.title_bg, R.color.title_bg,
                R.color.title_bg);

        // First page request, sent with the parameters getMap just wrote (flag "1", id "0").
        HttpMethods.getInstance().getInformation(mContext, getComp(), this, map);
    }

    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList<>();

        adapter = new BaseQuickAdapter<InformationBean, BaseViewHolder>(layout, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, InformationBean
                    informationBean) {
                // The binder must match the layout picked in initView, because each binder looks
                // up view ids that exist only in its own layout.
                switch (msgType) {
                    case "0":
                        commint(baseViewHolder, informationBean);
                        break;
                    case "1":
                        msg(baseViewHolder, informationBean);
                        break;
                    case "2":
                        system(baseViewHolder, informationBean);
                        break;
                }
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

        // Load-more fires when the list is scrolled to its end. onNext turns it back on after each
        // first page and ends it when a later page is empty.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recycle);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final
            int position) {
                // The row and position are saved in fields because the dialog is reused. Its
                // right() callback runs later and reads whichever row was pressed last.
                selectBean = list.get(position);
                pos = position;
                if (dialog == null) {
                    dialog = new RemindDialog(mContext, "确定要删除该条消息记录吗？", "", "", R
                            .style.MyCenterStyle);
                    dialog.setItemClickListener(new RemindDialog.ItemClickListener() {
                        @Override
                        public void left() {

                        }

                        @Override
                        public void right() {
                            // delmap is reused, with both keys overwritten on every delete. The
                            // result arrives in onNext under HTTP_DELETEMSG.
                            delmap.put("logId", "" + selectBean.getLogId());
                            delmap.put("userId", UserInfoBean.getInstance().getUserid());
                            HttpMethods.getInstance().deleteMsg(mContext, getComp(),
                                    MsgActivity2.this, delmap);
                        }
                    });
                }
                DialogUtil.showDialog(dialog);
                // Returning true marks the long press as handled.
                return true;
            }
        });

        recycle.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                selectBean = list.get(i);

                // Article, video and audio rows open the web page directly with the business id
                // and type. The other handled types below either send a request first or open a
                // fixed screen.
                if ( list.get(i).getType() == ARTICAL||list.get(i).getType() == VIDEO||list.get(i).getType() == AUDIO) {
                    Intent intent = new Intent(MsgActivity2.this, WebView3Activity.class);
                    intent.putExtra("cxkt_data", "" + list.get(i).getBusinessId());
                    intent.putExtra("cxkt_data2", list.get(i).getType());
                    startActivity(intent);


                } else if (list.get(i).getType() == TOPIC) {
                    //跳转到学习小组详情
                    HttpMethods.getInstance().getTopicDetail(MsgActivity2.this,getComp(),MsgActivity2.this,""+list.get(i).getBusinessId(),1);
                }
                else if (list.get(i).getType()==ADVICE){
                    startActivity(MyReversationActivity.class);
                }
                else if (list.get(i).getType()==ADVICE_CANCEL){
                    startActivity(MsgDetailActivity.class);
                }
                else if (list.get(i).getType() == QA) {
                    // The four Q&A types issue the same lookup, and onNext opens the page only if
                    // the lookup returns code 1. A type not listed in this chain does nothing on
                    // tap.
                    HttpMethods.getInstance().findQandaById(mContext, getComp(), MsgActivity2.this, selectBean.getBusinessId(),selectBean.getType());

                }
                else if (list.get(i).getType() == QA1) {
                    HttpMethods.getInstance().findQandaById(mContext, getComp(), MsgActivity2.this, selectBean.getBusinessId(),selectBean.getType());
                }
                else if (list.get(i).getType() == QA2) {
                    HttpMethods.getInstance().findQandaById(mContext, getComp(), MsgActivity2.this, selectBean.getBusinessId(),selectBean.getType());

                }
                else if (list.get(i).getType() == QA3) {
                    HttpMethods.getInstance().findQandaById(mContext, getComp(), MsgActivity2.this, selectBean.getBusinessId(),selectBean.getType());
                    return;
                }
            }
        });
    }

    /**
     * Recolors the fields of the row being bound, so it must run right after a binder has assigned
     * them. #959595 is the read shade, and #303030 in setUnreadTextColors is the unread shade.
     */
    public void setReadTextColors() {
        switch (msgType) {
            case "0":
                comm_name.setTextColor(Color.parseColor("#959595"));
                comm_title.setTextColor(Color.parseColor("#959595"));
                comm_time.setTextColor(Color.parseColor("#959595"));
                break;
            case "1":
                msg_name.setTextColor(Color.parseColor("#959595"));
                msg_title.setTextColor(Color.parseColor("#959595"));
                msg_time.setTextColor(Color.parseColor("#959595"));
                break;
            case "2":
                sys_title.setTextColor(Color.parseColor("#959595"));
                sys_time.setTextColor(Color.parseColor("#959595"));
                break;
        }
    }

    public void setUnreadTextColors() {
        switch (msgType) {
            case "0":
                comm_name.setTextColor(Color.parseColor("#303030"));
                comm_title.setTextColor(Color.parseColor("#303030"));
                comm_time.setTextColor(Color.parseColor("#303030"));
                break;
            case "1":
                msg_name.setTextColor(Color.parseColor("#303030"));
                msg_title.setTextColor(Color.parseColor("#303030"));
                msg_time.setTextColor(Color.parseColor("#303030"));
                break;
            case "2":
                sys_title.setTextColor(Color.parseColor("#303030"));
                sys_time.setTextColor(Color.parseColor("#303030"));
                break;
        }
    }

    //系统消息
    private void system(BaseViewHolder baseViewHolder, InformationBean informationBean) {
        sys_title = baseViewHolder.getView(R.id.sysmsg_item_tv);
        sys_time = baseViewHolder.getView(R.id.sysmsg_time);
        baseViewHolder.setText(R.id.sysmsg_item_tv, "" + informationBean.getMessage());
        baseViewHolder.setText(R.id.sysmsg_time, "" + informationBean.getCreateTime());
        TextView gon = baseViewHolder.getView(R.id.sysmsg_gon);
        // Unlike the comment and message layouts, the system layout hides its divider on the first
        // row rather than the last.
        if (baseViewHolder.getLayoutPosition() == 0) {
            gon.setVisibility(View.GONE);
        } else {
            gon.setVisibility(View.VISIBLE);
        }
        // Status 1 counts as read and any other status gets the unread colors. Because row views
        // are recycled, each bind sets one of the two.
        if (informationBean.getStatus() == 1) {
            setReadTextColors();
        } else {
            setUnreadTextColors();
        }
    }

    //我的消息
    private void msg(BaseViewHolder baseViewHolder, InformationBean informationBean) {
        msg_name = baseViewHolder.getView(R.id.msg_name);
        msg_time = baseViewHolder.getView(R.id.msg_time);
        msg_title = baseViewHolder.getView(R.id.msg_cotent);
        // Nicknames of five or more characters are cut to four plus "...", so "abcdef" becomes
        // "abcd...". A four-character name is shown whole, and a null name shows as empty.
        if (informationBean.getNickName() != null && informationBean.getNickName().length() >= 5) {
            msg_name.setText(informationBean.getNickName().substring(0, 4) + "...");
        } else if (informationBean.getNickName() == null) {
            msg_name.setText("");
        } else {
            msg_name.setText("" + informationBean.getNickName());
        }
        TextView gon = baseViewHolder.getView(R.id.msg_gon);
        if (baseViewHolder.getLayoutPosition() == list.size() - 1) {
            gon.setVisibility(View.GONE);
        } else {
            gon.setVisibility(View.VISIBLE);
        }
        baseViewHolder.setText(R.id.msg_cotent, "" + informationBean.getMessage());
        baseViewHolder.setText(R.id.msg_time, "" + informationBean.getCreateTime());
        if (informationBean.getStatus() == 1) {
            setReadTextColors();
        } else {
            setUnreadTextColors();
        }
    }

    //评论
    private void commint(BaseViewHolder baseViewHolder, InformationBean informationBean) {
        comm_name = baseViewHolder.getView(R.id.comment_username);
        comm_title = baseViewHolder.getView(R.id.coment_title);
        comm_time = baseViewHolder.getView(R.id.comment_time);
        // Same nickname truncation as in msg(): five or more characters are cut to four plus
        // "...", and null shows empty.
        if (informationBean.getNickName() != null && informationBean.getNickName().length() >= 5) {
            comm_name.setText(informationBean.getNickName().substring(0, 4) + "...");
        } else if (informationBean.getNickName() == null) {
            comm_name.setText("");
        } else {
            comm_name.setText("" + informationBean.getNickName());
        }
        TextView gon = baseViewHolder.getView(R.id.comment_gon);
        if (baseViewHolder.getLayoutPosition() == list.size() - 1) {
            gon.setVisibility(View.GONE);
        } else {
            gon.setVisibility(View.VISIBLE);
        }
        baseViewHolder.setText(R.id.coment_title, "" + informationBean.getMessage());
        baseViewHolder.setText(R.id.comment_time, "" + informationBean.getCreateTime());
        if (informationBean.getStatus() == 1) {
            setReadTextColors();
        } else {
            setUnreadTextColors();
        }
    }

    @Override
    public void onNext(Object data, int code) {
        super.onNext(data, code);
        switch (code) {
            case HttpApi.HTTP_GETINFORMATIONlIST:
                List<InformationBean> bean = (List<InformationBean>) data;
                // A first page replaces the list and turns load-more back on. A later page is
                // appended, or ends load-more when it is empty or null.
                if (page == 1) {
                    list.clear();
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    list.addAll(bean);
                    adapter.notifyDataSetChanged();
                    adapter.setEnableLoadMore(true);
                } else {
                    if (bean != null && bean.size() != 0) {
                        list.addAll(bean);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    // loadMore disabled pull-to-refresh so the two cannot run together; it is
                    // turned back on once the next page arrives.
                    if (swipe.isEnabled() == false) {
                        swipe.setEnabled(true);
                    }
                }

                // Shows the empty-state image whenever the list is empty after this response, and
                // clears it otherwise.
                if (list.size()==0){
                    recycle.setBackgroundResource(R.mipmap.msgg);
                }else {
                    recycle.setBackgroundResource(0);
                }
                break;
            case HttpApi.HTTP_DELETEMSG:
                DeleteMsgBean bean1 = (DeleteMsgBean) data;
                // Only code 1 removes the row at pos. In either case the adapter redraws.
                if (bean1.getCode() == 1) {
                    ToastUtil.makeLongText(mContext, "删除成功");
                    list.remove(pos);
                } else {
                    ToastUtil.makeLongText(mContext, "删除失败");
                }
                adapter.notifyDataSetChanged();
                break;
            case HttpApi.HTTP_FINDQANDABYID:
                // Q&A lookup started by a row tap. On code 1 it opens WebView2Activity with the
                // returned business id and the tapped row's type; otherwise it toasts the server's
                // message.
                DeleteComment1Bean qAndABean = (DeleteComment1Bean) data;
                if (qAndABean.getCode()==1){
                    Intent intent = new Intent(this,WebView2Activity.class);
                    intent.putExtra("cxkt_data2",""+qAndABean.getData().getBusinessId());
                    intent.putExtra("cxkt_data",selectBean.getType());
                    startActivity(intent);
                }else {
                    ToastUtil.makeLongText(mContext, qAndABean.getMessage());
                }
                return;
            case HttpApi.HTTP_GETTOPICDETAILS://话题：直播中进入群聊，否则看详情
                // Topic lookup started by a TOPIC row. A null topic shows a toast, a topic not in
                // the live state opens its web page, and a live topic opens its group chat through
                // RongIM.
                TopicDetailModel.TopicBean topic = ((TopicDetailModel) data).getTopic();
                if (topic == null) {
                    ToastUtil.makeShortText(mContext, "该话题不存在");
                } else if (topic.getStatus() != Constant.LIVEING) {
                    Intent intent = new Intent(this, WebView3Activity.class);
                    intent.putExtra("cxkt_data", topic.getTopicId() + "");
                    intent.putExtra("cxkt_data2", Constant.TOPIC);
                    startActivity(intent);
                } else {
                    RongIM.getInstance().startGroupChat(this, topic.getTopicId() + "", topic.getTitle());
                }
                break;
        }
    }

    /**
     * Reloads from the first page each time the screen comes back to the foreground, dropping any
     * later pages already loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Needs at least one loaded row, because the last row's logId becomes the id cursor. For
     * example, if the last logId is 57, the request carries flag "2" and id "57", and page becomes
     * 2.
     */
    private void loadMore() {
        if (swipe.isEnabled() == true) {
            swipe.setEnabled(false);
        }
        flag = "2";
        id = "" + list.get(list.size() - 1).getLogId();
        page++;
        getMap();
        HttpMethods.getInstance().getInformation(mContext, getComp(), this, map);
    }

    /**
     * Resets paging to the first page and sends the request, and is skipped until the adapter
     * exists. The spinner is stopped right away here as well as in onNext.
     */
    private void refresh() {
        if (adapter != null) {
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);
            }
            page = 1;
            flag = "1";
            id = "0";
            getMap();
            HttpMethods.getInstance().getInformation(mContext, getComp(), this, map);
            swipe.setRefreshing(false);
        }
    }

    /**
     * Overwrites all five keys of the shared map from the current fields, so flag and id must be
     * set before this is called. pageSize is always "15".
     */
    public void getMap() {
        map.put("userId", UserInfoBean.getInstance().getUserid());
        map.put("msgType", msgType);
        map.put("flag", flag);
        map.put("pageSize", "15");
        map.put("id", id);
    }
}
