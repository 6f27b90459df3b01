/*
 * Lists the user's notification messages with paging, marks a tapped message as read and opens the
 * screen for its type. Paging works through mPageIndex, which onNext reads to decide whether to
 * replace dataList or append to it. A tap sends a status update and routes by type: content and QA
 * messages open web views, consultation messages open other activities, and topic messages request
 * topic details. The topic response either opens a web view or starts a RongIM group chat, and
 * also fetches the topic's members so the chat can show their names and avatars. All responses
 * arrive in onNext, keyed by request code.
 */
package com.lanrazo.cxktzxs.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.base.WebView2Activity;
import com.lanrazo.cxktzxs.base.WebView3Activity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.GroupUserModel;
import com.lanrazo.cxktzxs.model.MsgModel;
import com.lanrazo.cxktzxs.model.TopicDetailModel;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity {
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    private int mPageSize = Constant.PAGE_SIZE;
    private int mPageIndex = 1;
    private BaseQuickAdapter<MsgModel, BaseViewHolder> adapter;
    private List<MsgModel> dataList;
    /**
     * Id and title from the latest topic-detail response, used to open the group chat.
     */
    private int topicId;
    private String title;
    /**
     * Message tapped last; the status-update response marks this item read.
     */
    private MsgModel itemDetail;
    /**
     * Type codes from MsgModel.getType(): 0–3 are content and QA, 20 and 21 are consultation, 30
     * is a topic.
     */
    private static final int ADVICE = 20;
    private static final int ADVICE_CANCEL = 21;
    private static final int ARTICAL = 0;
    private static final int AUDIO = 1;
    private static final int VIDEO = 2;
    private static final int QA = 3;
    private static final int TOPIC = 30;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_listview;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolbar);
        toolbar.setToolBar("消息通知", true, "", R.drawable.ic_back, false, "", -1);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        HttpMethods.getInstance().getMsg(this, getComp(), this, UserInfoBean.getInstance().getUserid(), mPageIndex, mPageSize);
        adapter = new BaseQuickAdapter<MsgModel, BaseViewHolder>(R.layout.item_msg, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, MsgModel item) {
                TextView tvMsg = helper.getView(R.id.tv_msg);
                TextView tvTime = helper.getView(R.id.tv_time);
                tvMsg.setText(item.getMessage());
                tvTime.setText(item.getCreateTime());
                // Status 1, which the status-update response sets, puts the text view in its
                // selected state.
                tvMsg.setSelected(1 == item.getStatus());
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved so the status-update response in onNext knows which item to mark.
                itemDetail = dataList.get(position);
                // Every tap sends the status update with the log id as a string, whatever the
                // type; a type matching no branch gets only this update.
                HttpMethods.getInstance().updateMsgStatus(MsgActivity .this,getComp(),MsgActivity .this, dataList.get(position).getLogId() + "");
                // Articles, video and audio open WebView3Activity, with the business id under
                // cxkt_data and the type code under cxkt_data2.
                if (dataList.get(position).getType() == ARTICAL||dataList.get(position).getType() == VIDEO||dataList.get(position).getType() == AUDIO) {//文章、视频、音频消息
                    Intent intent = new Intent(MsgActivity.this,WebView3Activity .class);
                    intent.putExtra("cxkt_data",dataList.get(position).getBusinessId()+"");
                    intent.putExtra("cxkt_data2",dataList.get(position).getType());
                    startActivity(intent);
                } else if (dataList.get(position).getType() == TOPIC) {//话题消息
                    // 获取话题详情
                    HttpMethods.getInstance().getTopicDetail(MsgActivity.this, getComp(), MsgActivity.this, dataList.get(position).getBusinessId() + "", 1);
                } else if (dataList.get(position).getType() == ADVICE) {//建议咨询消息
                    startActivity(MyReversationActivity.class);
                } else if (dataList.get(position).getType() == ADVICE_CANCEL) {//取消咨询消息
                    startActivity(MsgDetailActivity.class);
                } else if (dataList.get(position).getType() == QA) {//问答消息
                    // QA uses WebView2Activity with the keys the other way round: the business id
                    // under cxkt_data2 and the type under cxkt_data.
                    Intent intent = new Intent(MsgActivity.this, WebView2Activity.class);
                    intent.putExtra("cxkt_data2", dataList.get(position).getBusinessId() + "");
                    intent.putExtra("cxkt_data",dataList.get(position).getType());
                    startActivity(intent);
                }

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
     * Turns off pull-to-refresh while the next page loads, then requests it.
     */
    private void loadMoreData() {
        if (mSwipe.isEnabled()) {
            mSwipe.setEnabled(false);
        }
        mPageIndex = mPageIndex + 1;
        HttpMethods.getInstance().getMsg(this, getComp(), this, UserInfoBean.getInstance().getUserid(), mPageIndex, mPageSize);
    }

    /**
     * Turns off load-more, resets to page 1 and requests it again; onNext turns load-more back on.
     */
    private void refresh() {
        if (adapter != null) {
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
            }
            mPageIndex = 1;
            HttpMethods.getInstance().getMsg(this, getComp(), this, UserInfoBean.getInstance().getUserid(), mPageIndex, mPageSize);
        }
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_MSG: {
                List<MsgModel> tempDataList = (List<MsgModel>) o;
                // A first page replaces the list, stops the spinner and turns load-more back on; a
                // null or empty later page ends load-more.
                if (mPageIndex == 1) {//第一次访问数据
                    dataList.clear();
                    if (mSwipe.isRefreshing()) {
                        mSwipe.setRefreshing(false);
                    }
                    dataList.addAll(tempDataList);
                    adapter.notifyDataSetChanged();
                    adapter.setEnableLoadMore(true);
                } else {
                    if (tempDataList == null || tempDataList.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        dataList.addAll(tempDataList);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                    if (!mSwipe.isEnabled()) {
                        mSwipe.setEnabled(true);
                    }
                }
            }
            break;

            case HttpApi.HTTP_GETTOPICDETAILS: {
                TopicDetailModel topicDetail = (TopicDetailModel) o;
                TopicDetailModel.TopicBean topicBean = topicDetail.getTopic();
                // A response without a topic shows a toast and stops here.
                if (topicBean == null) {
                    ToastUtil.makeShortText(this, "该话题不存在");
                    return;
                }
                topicId = topicBean.getTopicId();
                title = topicBean.getTitle();
                // Any status other than Constant.LIVEING opens the topic in WebView3Activity with
                // Constant.TOPIC as its type; a live topic opens a group chat whose id is the
                // topic id.
                if (topicBean.getStatus() != Constant.LIVEING) {
                    Intent intent = new Intent(this, WebView3Activity.class);
                    intent.putExtra("cxkt_data",topicId+"");
                    intent.putExtra("cxkt_data2",Constant.TOPIC);
                    startActivity(intent);
                } else {
                /*获取融云聊天要访问的网络*/
                    getGroupUser(topicId + "");
                    // The chat opens straight away, while the member request is still pending, so
                    // the user-info provider is registered only when that response reaches onNext.
                    RongIM.getInstance().startGroupChat(this, topicId + "", title);//跳转到聊天界面
                }
            }
            break;

            case HttpApi.HTTP_GETGROUPUSERINFO: {
                // Final so the provider below can capture it; the provider is registered with
                // false, which tells RongIM not to cache the user info it returns.
                final List<GroupUserModel> groupUserList = (List<GroupUserModel>) o;
                //设置用户信息
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        // Matches RongIM's user id against each member's id as a string and
                        // returns null when no member matches.
                        for (GroupUserModel groupUser : groupUserList) {
                            if (TextUtils.equals(s, groupUser.getUserId() + "")) {
                                // Avatar paths that start with /file get API_HOST plus "api" in
                                // front, so "/file/a.png" becomes API_HOST + "api/file/a.png"; an
                                // empty path uses the default avatar on the server; any other
                                // value is used as a full URL.
                                if (groupUser.getHeadImg().startsWith("/file")) {
                                    return new UserInfo(groupUser.getUserId() + "", groupUser.getNickName(), Uri.parse(AppConfig.API_HOST + "api" + groupUser.getHeadImg()));
                                }else  if (groupUser.getHeadImg().equals("")) {
                                    return new UserInfo(groupUser.getUserId() + "", groupUser.getNickName(), Uri.parse(AppConfig.API_HOST + "api/file/ic_defult_avatar.png"));
                                }else {
                                    return new UserInfo(groupUser.getUserId() + "", groupUser.getNickName(), Uri.parse(groupUser.getHeadImg()));
                                }
                            }
                        }
                        return null;
                    }
                }, false);
            }
            break;

            case HttpApi.HTTP_UPDATEMSGSTATUS: {
                // Marks the saved item read and redraws the list; RESULT_OK tells the calling
                // screen that a message status changed.
                itemDetail.setStatus(1);
                adapter.notifyDataSetChanged();
                setResult(RESULT_OK);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Requests the group's members; the response is handled in onNext under HTTP_GETGROUPUSERINFO.
     */
    public void getGroupUser(String topicId) {
        //获取融云群聊的用户
        HttpMethods.getInstance().getGroupUserInfo(this, getComp(), this, topicId);
    }
}
