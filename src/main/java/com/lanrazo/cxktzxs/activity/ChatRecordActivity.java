/*
 * Shows the paged message history of one consultation, whose id arrives in the "cxkt_data" intent
 * extra. initData requests page 1 and builds an adapter over dataList that draws user messages on
 * the left and all others on the right. Each message appears as text, a .jpg image or a voice clip
 * whose length is worked out off the main thread. Swipe-to-refresh resets pageIndex to 1 and
 * load-more raises it; onNext uses pageIndex to replace or append rows, and each mode is disabled
 * while the other runs. Tapping a non-image message with a url streams it through one MediaPlayer
 * at a time.
 */
package com.lanrazo.cxktzxs.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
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
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.ChatRecordModel;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.mp3.AudioPlayer;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatRecordActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;

    /**
     * Consultation id from the intent, sent unchanged with every page request.
     */
    private String consultId;
    //适配器
    private BaseQuickAdapter<ChatRecordModel, BaseViewHolder> adapter;
    //数据源
    private List<ChatRecordModel> dataList;

    /**
     * Page being requested: 1 means the response replaces the list, and larger values append. It
     * is changed before each request is sent, so onNext reads the page the response belongs to.
     */
    private int pageIndex = 1;
    private int pageSize = Constant.PAGE_SIZE;

    /**
     * userType value marking a message from the user; any other value is drawn on the expert side.
     */
    private static final int USER = 0;//用户
    /**
     * Single player for voice playback; it is released before each new clip and in onDestroy.
     */
    private MediaPlayer mediaPlayer;//播放语音

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_listview;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolbar);
        toolbar.setToolBar("咨询记录", true, "", R.drawable.ic_back, false, "", -1);
        consultId = getIntent().getStringExtra("cxkt_data");
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter wraps this same list, so onNext edits it in place and then notifies the
        // adapter.
        dataList = new ArrayList<>();
        HttpMethods.getInstance().getChatRecord(this, getComp(), this,
                UserInfoBean.getInstance().getUserid(), pageIndex,
                pageSize, consultId);

        adapter = new BaseQuickAdapter<ChatRecordModel, BaseViewHolder>(R.layout.item_chat, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, final ChatRecordModel item) {
                ImageView ivLeft = helper.getView(R.id.iv_leftpic);
                ImageView ivAvatarLeft = helper.getView(R.id.iv_avatarleft);
                ImageView ivAvatarRight = helper.getView(R.id.iv_avatarright);
                ImageView ivRight = helper.getView(R.id.iv_rightpic);
                final TextView tvLeft = helper.getView(R.id.tv_left);
                final TextView tvRight = helper.getView(R.id.tv_right);
                // Each text view is tagged with its item so the async duration callback can tell
                // whether the row still shows that item after recycling.
                tvLeft.setTag(item);
                tvRight.setTag(item);
                //用户发送的信息
                if (item.getUserType() == USER) {
                    helper.getView(R.id.rl_right).setVisibility(View.GONE);
                    helper.getView(R.id.rl_left).setVisibility(View.VISIBLE);
                    // Server paths for avatars, images and voice are all joined as API_HOST +
                    // "api" + path.
                    GlideUtil.loadHeaderImg(ivAvatarLeft, AppConfig.API_HOST + "api" + item.getHeadImg());
                    if (item.getUrl() != null) {
                        // A url ending in .jpg is an image; any other non-null url is handled as
                        // voice.
                        if (item.getUrl().endsWith(".jpg")) {     //用户发送的图片
                            helper.getView(R.id.rl_tvleft).setVisibility(View.GONE);
                            ivLeft.setVisibility(View.VISIBLE);
                            GlideUtil.loadImg(ivLeft, AppConfig.API_HOST + "api" + item.getUrl());
                            ivLeft.setScaleType(ImageView.ScaleType.CENTER);
                        } else {    //用户发送的语音
                            ivLeft.setVisibility(View.GONE);
                            helper.getView(R.id.rl_tvleft).setVisibility(View.VISIBLE);
                            // Cleared first so a recycled row shows no stale duration while the
                            // new one is computed.
                            tvLeft.setText("");
                            Observable.create(new ObservableOnSubscribe<String>() {
                                @Override
                                public void subscribe(ObservableEmitter<String> e) throws Exception {
                                    // getDuration runs on a new thread, off the main thread. Its
                                    // result is divided by 1000 as milliseconds: 4500 gives 4 and
                                    // the label "4s". The cast applies before the division, so
                                    // seconds are truncated.
                                    long duration = AudioPlayer.getDuration(AppConfig.API_HOST + "api" + item.getUrl());
                                    int durationS = (int) duration / 1000;
                                    e.onNext(durationS + "s");
                                }
                            }).subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        // Runs on the main thread through observeOn, where view
                                        // updates are allowed.
                                        @Override
                                        public void accept(String s) throws Exception {
                                            if (tvLeft.getTag() == item) {    //条目没有被复用给别的消息
                                                tvLeft.setText(s);
                                            }
                                        }
                                    });
                        }
                    } else {  //用户发送的文字
                        ivLeft.setVisibility(View.GONE);
                        helper.getView(R.id.rl_tvleft).setVisibility(View.VISIBLE);
                        tvLeft.setText(item.getContent());
                    }
                } else { //专家发的信息
                    // Mirror of the user branch, using the right-hand views.
                    helper.getView(R.id.rl_left).setVisibility(View.GONE);
                    helper.getView(R.id.rl_right).setVisibility(View.VISIBLE);
                    GlideUtil.loadHeaderImg(ivAvatarRight, AppConfig.API_HOST + "api" + item.getHeadImg());
                    if (item.getUrl() != null) {
                        if (item.getUrl().endsWith(".jpg")) {     //专家发送的图片
                            helper.getView(R.id.rl_tvright).setVisibility(View.GONE);
                            ivRight.setVisibility(View.VISIBLE);
                            GlideUtil.loadImg(ivRight, AppConfig.API_HOST + "api" + item.getUrl());
                            ivRight.setScaleType(ImageView.ScaleType.CENTER);
                        } else {    //专家发送的语音
                            ivRight.setVisibility(View.GONE);
                            helper.getView(R.id.rl_tvright).setVisibility(View.VISIBLE);
                            tvRight.setText("");
                            Observable.create(new ObservableOnSubscribe<String>() {
                                @Override
                                public void subscribe(ObservableEmitter<String> e) throws Exception {
                                    long duration = AudioPlayer.getDuration(AppConfig.API_HOST + "api" + item.getUrl());
                                    int durationS = (int) duration / 1000;
                                    e.onNext(durationS + "s");
                                }
                            }).subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            if (tvRight.getTag() == item) {    //条目没有被复用给别的消息
                                                tvRight.setText(s);
                                            }
                                        }
                                    });

                        }
                    } else {  //专家发送的文字
                        ivRight.setVisibility(View.GONE);
                        helper.getView(R.id.rl_tvright).setVisibility(View.VISIBLE);
                        tvRight.setText(item.getContent());
                    }
                }
            }
        };

        recycleview.setLayoutManager(new LinearLayoutManager(ChatRecordActivity.this));
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        //条目点击监听, 播放语音
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataList directly. A url not ending in jpg is played as voice,
                // and image and text rows do nothing on tap.
                String voiceUrl = dataList.get(position).getUrl();
                if (voiceUrl != null && !voiceUrl.endsWith("jpg")) {
                    //释放上一条语音的播放器
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(AppConfig.API_HOST + "api" + voiceUrl);
                        // prepareAsync prepares the network stream without blocking, and playback
                        // starts only in onPrepared; an IOException from setDataSource leaves the
                        // clip unplayed.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                }
            }
        });

        //刷新监听
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        //加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recycleview);
    }

    //加载更多
    private void loadMoreData() {
        // Swipe refresh is off while a load-more runs so a reset of pageIndex cannot interleave
        // with it; onNext turns it back on for any page after 1.
        if (swipe.isEnabled()) {
            swipe.setEnabled(false);
        }
        // Raised before the request, so onNext sees a page above 1 and appends.
        pageIndex++;
        HttpMethods.getInstance().getChatRecord(this, getComp(), this,
                UserInfoBean.getInstance().getUserid(), pageIndex,
                pageSize, consultId);
    }

    //刷新
    private void refresh() {
        // adapter stays null until initData has run.
        if (adapter != null) {
            // Load-more is paused during refresh and re-enabled by onNext when page 1 arrives.
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);
            }
            pageIndex = 1;
            HttpMethods.getInstance().getChatRecord(ChatRecordActivity.this, getComp(), this,
                    UserInfoBean.getInstance().getUserid(), pageIndex,
                    pageSize, consultId);
        }
    }

    @Override
    public void onNext(Object data, int httpcode) {
        switch (httpcode) {
            case HttpApi.HTTP_GETCHATRECORD:
                List<ChatRecordModel> tempDataList = (List<ChatRecordModel>) data;
                // Page 1 replaces the whole list, stops the refresh spinner and allows load-more
                // again.
                if (pageIndex == 1) {
                    dataList.clear();
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    dataList.addAll(tempDataList);
                    adapter.notifyDataSetChanged();
                    adapter.setEnableLoadMore(true);
                } else {
                    // An empty or null later page ends load-more; otherwise the rows are appended
                    // and another page may be requested.
                    if (tempDataList == null || tempDataList.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        dataList.addAll(tempDataList);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                    // Swipe was disabled in loadMoreData; it is restored whether or not the page
                    // had rows.
                    if (!swipe.isEnabled()) {
                        swipe.setEnabled(true);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player of the last clip, if any clip was played.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
