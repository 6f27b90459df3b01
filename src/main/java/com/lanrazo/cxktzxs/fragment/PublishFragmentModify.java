/*
 * Shows the current user's published items (live topics, articles, audio and video) in a
 * pull-to-refresh list that a row of tabs filters. Each list load is a getPubLish request carrying
 * the user id and the TYPE filter string. The result comes back through onNext, keyed by an HTTP
 * code, which refills the shared dataList and redraws the adapter. Deleting, switching tabs,
 * pulling to refresh, a RxBus "topic_start"/"topic_finish" event and an OK result from the detail
 * screen each lead to another list request. Tapping a live topic opens a group chat and requests
 * the group's members, so that onNext can install a user-info provider for their names and
 * avatars.
 */
package com.lanrazo.cxktzxs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.RongIM.RongIMUtil;
import com.lanrazo.cxktzxs.activity.CircleActivity;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.base.WebView2Activity;
import com.lanrazo.cxktzxs.base.WebView3Activity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.http.httputil.RxBus;
import com.lanrazo.cxktzxs.model.GroupUserModel;
import com.lanrazo.cxktzxs.model.PubLishBeanType;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.ResourceUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class PublishFragmentModify extends BaseFragment {
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycle;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    /**
     * Stays null until initData builds it; refresh checks it so that no request is sent before the
     * list is set up.
     */
    private BaseQuickAdapter<PubLishBeanType, BaseViewHolder> adapter;
    @BindView(R.id.tv_artical)
    TextView tvArtical;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    /**
     * The same list instance that is handed to the adapter. onNext clears and refills it instead
     * of replacing it, so the adapter keeps seeing the data. The click handlers index into it by
     * adapter position.
     */
    private List<PubLishBeanType> dataList;
    private static final int ARTICAL = 0;//文章 0 音频 1 视频 2
    private static final int VOICE = 1;//文章 0 音频 1 视频 2
    private static final int VIDEO = 2;//文章 0 音频 1 视频 2
    private static final int TOPIC = -1;//直播

    private static final int LIVEING = 1;//直播中
    private static final int LIVEEND = 2;//直播结束

    /**
     * Comma-separated filter sent with every list request, starting with all four types. A tab
     * click replaces it with one number; for example, the topic tab sets TOPIC + "", which is
     * "-1". Later refreshes reuse whatever value is current.
     */
    public String TYPE = "-1,0,1,2";//-1 直播 0 文章 1 音频 2 视频

    /**
     * Kept so that the anonymous listeners, where this means the listener, can pass the fragment
     * to HttpMethods as the callback target.
     */
    private PublishFragmentModify publishFragmentModify;
    /**
     * Request code for the detail screen; onActivityResult matches on it.
     */
    private final static int REQUEST = 0x1100;

    /**
     * Each call builds a new instance with an empty argument bundle.
     */
    public static PublishFragmentModify getInstance() {
        Bundle args = new Bundle();
        PublishFragmentModify homeFragment = new PublishFragmentModify();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        toolbar.setToolBar("发布", false, "", -1, true, "圈子", -1);
        // Highlights the "all" tab first, matching the initial TYPE value.
        dealTitleColor(tvAll, tvArtical, tvVideo, tvVoice, tvTopic);
    }

    @Override
    protected void initData() {
        // Assigned before any listener can use it.
        publishFragmentModify = this;
        // First list request with the current TYPE; the result is handled in onNext under
        // HTTP_PUBLISH.
        HttpMethods.getInstance().getPubLish(getContext(), getComp(), this, UserInfoBean.getInstance().getUserid(), TYPE);
        dataList = new ArrayList<>();
        adapter = new BaseQuickAdapter<PubLishBeanType, BaseViewHolder>(R.layout.item_publish, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, PubLishBeanType item) {

                // Rows are recycled, so the live badge is hidden first and shown again only for a
                // topic whose status is LIVEING. Without this, a reused row could keep an old
                // badge.
                helper.getView(R.id.iv_live).setVisibility(View.GONE);
                // The type tag gets its label, background and text colour from the item type; for
                // example, a type of 2 matches VIDEO.
                if (item.getType() == VIDEO) {
                    helper.getView(R.id.tv_type).setBackground(ResourceUtil.getDrawable(getContext(), R.drawable.btn_background_payrecode3));
                    helper.setText(R.id.tv_type, "视频");
                    helper.setTextColor(R.id.tv_type, getResources().getColor(R.color.payrecode3));
                }
                if (item.getType() == VOICE) {
                    helper.getView(R.id.tv_type).setBackground(ResourceUtil.getDrawable(getContext(), R.drawable.btn_background_payrecode4));
                    helper.setText(R.id.tv_type, "音频");
                    helper.setTextColor(R.id.tv_type, getResources().getColor(R.color.payrecode4));
                }
                if (item.getType() == TOPIC) {
                    helper.getView(R.id.tv_type).setBackground(ResourceUtil.getDrawable(getContext(), R.drawable.btn_background_payrecode1));
                    helper.setText(R.id.tv_type, "话题");
                    helper.setTextColor(R.id.tv_type, getResources().getColor(R.color.payrecode1));
                    if (item.getStatus() == LIVEING) {
                        helper.getView(R.id.iv_live).setVisibility(View.VISIBLE);
                    }
                }
                if (item.getType() == ARTICAL) {
                    helper.getView(R.id.tv_type).setBackground(ResourceUtil.getDrawable(getContext(), R.drawable.btn_background_payrecode2));
                    helper.setText(R.id.tv_type, "文章");
                    helper.setTextColor(R.id.tv_type, getResources().getColor(R.color.payrecode2));
                }
                helper.setText(R.id.tv_title, item.getTitle());
                // Registers both views as child click targets, which onItemChildClick handles.
                helper.addOnClickListener(R.id.tv_del);
                helper.addOnClickListener(R.id.ll_item);
            }
        };
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycle.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecycle.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's right button opens CircleActivity.
                Intent intent = new Intent(getContext(), CircleActivity.class);
                startActivity(intent);
            }
        });
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A whole-row click passes the content id under "cxkt_data2".
                Intent intent = new Intent(getContext(), WebView2Activity.class);
                intent.putExtra("cxkt_data2", dataList.get(position).getContentId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_del:
                        // A topic can be deleted only when its status equals LIVEEND. Status 1
                        // (live), or any other value, shows a toast and stops here.
                        if (dataList.get(position).getType() == TOPIC && dataList.get(position).getStatus() != LIVEEND) {
                            ToastUtil.makeShortText(getContext(), "不能删除未结束的话题直播");
                            break;
                        }
                        // Topics and other items use different delete requests; both responses
                        // lead to a list reload in onNext.
                        if (dataList.get(position).getType() == TOPIC) {
                            HttpMethods.getInstance().deleteTopic(getContext(), getComp(), publishFragmentModify, dataList.get(position).getContentId() + "");
                        } else {
                            HttpMethods.getInstance().deleteItem(getContext(), getComp(), publishFragmentModify, dataList.get(position).getContentId() + "");
                        }
                        break;
                    case R.id.ll_item:
                        if (dataList.get(position).getType() == TOPIC && dataList.get(position).getStatus() == LIVEING) {

                            //跳转到融云聊天界面
                            getGroupUser(dataList.get(position).getContentId() + "");
                            // The member request is answered later through onNext. The chat opens
                            // immediately, using the content id as the group id and the title as
                            // the group name.
                            RongIMUtil.setMyExtensionModule(Constant.CHAT_TEXT);
                            RongIM.getInstance().startGroupChat(getContext(), dataList.get(position).getContentId() + "", dataList.get(position).getTitle());
                        } else {
                            // -1 直播 0 文章 1 音频 2 视频
                            Intent intent = new Intent(getContext(), WebView3Activity.class);
                            // Content id as a string, plus the type and status. The screen is
                            // started for a result so that an OK return triggers a refresh.
                            intent.putExtra("cxkt_data", dataList.get(position).getContentId() + "");
                            intent.putExtra("cxkt_data2", dataList.get(position).getType());
                            intent.putExtra("cxkt_data3", dataList.get(position).getStatus());
                            startActivityForResult(intent, REQUEST);
                        }
                        break;
                }
            }
        });
        // Receives every String posted on the bus, but only the two topic events reload the list.
        // The subscription goes into the same getComp() container that the HTTP calls use.
        Disposable subscribe = RxBus.getInstance().toObservale(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (TextUtils.equals(s, "topic_finish") || TextUtils.equals(s, "topic_start")) {
                    refresh();
                }
            }
        });
        getComp().add(subscribe);
    }

    /**
     * Does nothing until the adapter exists, and reuses the current TYPE.
     */
    private void refresh() {
        if (adapter != null) {
            HttpMethods.getInstance().getPubLish(getContext(), getComp(), this, UserInfoBean.getInstance().getUserid(), TYPE);
        }
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // Requests the list again with the current filter, separately from the request made in
        // initData.
        HttpMethods.getInstance().getPubLish(getContext(), getComp(), this, UserInfoBean.getInstance().getUserid(), TYPE);
    }

    /**
     * Each tab passes itself first to dealTitleColor, sets TYPE to its own type and reloads the
     * list.
     */
    @OnClick({R.id.tv_topic, R.id.tv_all, R.id.tv_artical, R.id.tv_video, R.id.tv_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_topic:
                dealTitleColor(tvTopic, tvArtical, tvVideo, tvVoice, tvAll);
                TYPE = TOPIC + "";
                HttpMethods.getInstance().getPubLish(getContext(), getComp(), this, UserInfoBean.getInstance().getUserid(), TYPE);

                break;
            case R.id.tv_all:

                dealTitleColor(tvAll, tvArtical, tvVideo, tvVoice, tvTopic);
                TYPE = "-1,0,1,2";
                HttpMethods.getInstance().getPubLish(getContext(), getComp(), this, UserInfoBean.getInstance().getUserid(), TYPE);

                break;
            case R.id.tv_artical:

                dealTitleColor(tvArtical, tvAll, tvVideo, tvVoice, tvTopic);
                TYPE = ARTICAL + "";
                HttpMethods.getInstance().getPubLish(getContext(), getComp(), this, UserInfoBean.getInstance().getUserid(), TYPE);

                break;
            case R.id.tv_video:

                dealTitleColor(tvVideo, tvAll, tvArtical, tvVoice, tvTopic);
                TYPE = VIDEO + "";
                HttpMethods.getInstance().getPubLish(getContext(), getComp(), this, UserInfoBean.getInstance().getUserid(), TYPE);

                break;
            case R.id.tv_voice:
                dealTitleColor(tvVoice, tvArtical, tvVideo, tvAll, tvTopic);
                TYPE = VOICE + "";
                HttpMethods.getInstance().getPubLish(getContext(), getComp(), this, UserInfoBean.getInstance().getUserid(), TYPE);

                break;
        }
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_DELETEITEM:
                // Reloads after a delete with the current TYPE, so the removed row disappears.
                HttpMethods.getInstance().getPubLish(getContext(), getComp(), this, UserInfoBean.getInstance().getUserid(), TYPE);
                break;
            case HttpApi.HTTP_PUBLISH:
                // Stops the spinner if a pull started it, then replaces the list contents in
                // place.
                List<PubLishBeanType> tempDataList = (List<PubLishBeanType>) o;
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                dataList.clear();
                dataList.addAll(tempDataList);
                adapter.notifyDataSetChanged();
                break;
            case HttpApi.HTTP_DELETETOPIC://删除
                // Same reload as after an item delete.
                HttpMethods.getInstance().getPubLish(getContext(), getComp(), this, UserInfoBean.getInstance().getUserid(), TYPE);
                break;
            case HttpApi.HTTP_GETGROUPUSERINFO:
                // Declared final so the provider below can read it when it is called later.
                final List<GroupUserModel> groupUserList = (List<GroupUserModel>) o;
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        for (GroupUserModel groupUser : groupUserList) {
                            if (TextUtils.equals(s, groupUser.getUserId() + "")) {
                                // Builds the avatar URL: a path starting with "/file" gets
                                // API_HOST + "api" in front, so "/file/a.png" becomes API_HOST +
                                // "api/file/a.png". An empty path uses the default avatar file,
                                // and any other value is parsed as a full URL.
                                if (groupUser.getHeadImg().startsWith("/file")) {
                                    return new UserInfo(groupUser.getUserId() + "", groupUser.getNickName(), Uri.parse(AppConfig.API_HOST + "api" + groupUser.getHeadImg()));
                                } else if (groupUser.getHeadImg().equals(""))
                                    return new UserInfo(groupUser.getUserId() + "", groupUser.getNickName(), Uri.parse(AppConfig.API_HOST + "api/file/ic_defult_avatar.png"));
                                else
                                    return new UserInfo(groupUser.getUserId() + "", groupUser.getNickName(), Uri.parse(groupUser.getHeadImg()));
                            }
                        }
                        // Any id not in the member list gives null.
                        return null;
                    }
                }, false);
                break;
        }
    }

    /**
     * The first view gets the highlight colour and the other four get the grey; callers pass the
     * selected tab first.
     */
    public void dealTitleColor(TextView t1, TextView t2, TextView t3, TextView t4, TextView t5) {
        t1.setTextColor(getResources().getColor(R.color.text_title_publish));
        t2.setTextColor(getResources().getColor(R.color.black_686868));
        t3.setTextColor(getResources().getColor(R.color.black_686868));
        t4.setTextColor(getResources().getColor(R.color.black_686868));
        t5.setTextColor(getResources().getColor(R.color.black_686868));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen's request code with RESULT_OK triggers a reload.
        if (requestCode == REQUEST && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * Requests the members of a topic; the answer arrives in onNext under HTTP_GETGROUPUSERINFO.
     */
    public void getGroupUser(String topicId) {
        HttpMethods.getInstance().getGroupUserInfo(getContext(), getComp(), this, topicId);
    }
}
