/*
 * Lists the user's published items in a SideslipListView, filtered by five tabs. TYPE holds the
 * comma-separated type codes sent to getPubLish. Each tab sets TYPE, highlights itself with
 * dealTitleColor and sends a new request. Every HTTP_PUBLISH response is handed to the
 * CustomAdapter. initData issues the first request and then creates the adapter, and lazyLoadData
 * requests again with the current TYPE.
 */
package com.lanrazo.cxktzxs.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.adapter.CustomAdapter;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.PubLishBeanType;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.lanrazo.cxktzxs.widget.SideslipListView;

import java.util.ArrayList;
import java.util.List;

public class PublishFragment extends BaseFragment {


    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_artical)
    TextView tvArtical;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.sidesliplistview)
    SideslipListView mSideslipListview;

    private CustomAdapter adapter;
    private List<PubLishBeanType> dataList;
    /**
     * The default "-1,0,1,2" joins the four single codes the tabs use: -1 topic, 0 article, 1
     * voice, 2 video.
     */
    public  String TYPE = "-1,0,1,2";


    public static PublishFragment getInstance() {
        Bundle args = new Bundle();
        PublishFragment homeFragment = new PublishFragment();
        homeFragment.setArguments(args);
        return homeFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish1;
    }

    @Override
    protected void initView() {

        setToolbar(toolbar);
        toolbar.setToolBar("发布", false,
                "", -1, false, "", -1);
        // The "all" tab starts highlighted, matching the default TYPE.
        dealTitleColor(tvAll, tvArtical, tvVideo, tvVoice, tvTopic);

    }

    @Override
    protected void initData() {
        // The request goes out before the adapter exists; onNext later passes the response to that
        // adapter.
        HttpMethods.getInstance().getPubLish(getContext(),getComp(),this,UserInfoBean.getInstance().getUserid(),TYPE);
        dataList = new ArrayList<>();
        adapter = new CustomAdapter(getContext(), dataList,mSideslipListview);
        mSideslipListview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Both callbacks are empty, so scrolling triggers no loading.
        mSideslipListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void refresh() {

            // Requests only after initData has created the adapter, reusing the current TYPE.
            if (adapter != null) {
                HttpMethods.getInstance().getPubLish(getContext(),getComp(),this,UserInfoBean.getInstance().getUserid(),TYPE);
            }


    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // Reloads with the current TYPE, so the selected tab's filter is kept.
        HttpMethods.getInstance().getPubLish(getContext(),getComp(),this,UserInfoBean.getInstance().getUserid(),TYPE);

    }

    @OnClick({R.id.tv_topic, R.id.tv_all, R.id.tv_artical, R.id.tv_video, R.id.tv_voice})
    public void onViewClicked(View view) {
        // Each case follows the same order: recolor with the tapped tab first, set TYPE, then
        // request. Example: tapping video sets TYPE to "2".
        switch (view.getId()) {
            case R.id.tv_topic:
                dealTitleColor(tvTopic, tvArtical, tvVideo, tvVoice,tvAll);
                TYPE = "-1";
                HttpMethods.getInstance().getPubLish(getContext(),getComp(),this,UserInfoBean.getInstance().getUserid(),TYPE);
                break;
            case R.id.tv_all:
                dealTitleColor(tvAll, tvArtical, tvVideo, tvVoice,tvTopic);
                TYPE = "-1,0,1,2";
                HttpMethods.getInstance().getPubLish(getContext(),getComp(),this,UserInfoBean.getInstance().getUserid(),TYPE);
                break;
            case R.id.tv_artical:
                dealTitleColor(tvArtical, tvAll, tvVideo, tvVoice,tvTopic);
                TYPE = "0";
                HttpMethods.getInstance().getPubLish(getContext(),getComp(),this,UserInfoBean.getInstance().getUserid(),TYPE);
                break;
            case R.id.tv_video:
                dealTitleColor(tvVideo, tvAll, tvArtical, tvVoice,tvTopic);
                TYPE = "2";
                HttpMethods.getInstance().getPubLish(getContext(),getComp(),this,UserInfoBean.getInstance().getUserid(),TYPE);
                break;
            case R.id.tv_voice:
                dealTitleColor(tvVoice, tvArtical, tvVideo, tvAll,tvTopic);
                TYPE = "1";
                HttpMethods.getInstance().getPubLish(getContext(),getComp(),this,UserInfoBean.getInstance().getUserid(),TYPE);
                break;
        }
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode){
            case HttpApi.HTTP_PUBLISH:
                // The server list is cast and passed to the adapter, which owns how the rows are
                // refreshed.
                adapter.setData((List<PubLishBeanType>) o);

                break;
        }
    }

    /**
     * The first argument gets the highlight color and the other four get gray 686868. Callers pass
     * the tapped tab first and the rest in any order.
     */
    public void dealTitleColor(TextView t1, TextView t2, TextView t3, TextView t4,TextView t5) {
        t1.setTextColor(getResources().getColor(R.color.text_title_publish));
        t2.setTextColor(getResources().getColor(R.color.black_686868));
        t3.setTextColor(getResources().getColor(R.color.black_686868));
        t4.setTextColor(getResources().getColor(R.color.black_686868));
        t5.setTextColor(getResources().getColor(R.color.black_686868));

    }


}
