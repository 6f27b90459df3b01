/*
 * Shows the signed-in user's video consultations as a paged list of finished ones, topped by a
 * header card for the first ongoing one. Each load goes through HttpMethods.getAdvice with this
 * fragment as the callback, so results come back in onNext under HttpApi.HTTP_ADVICE. There the
 * header is rebuilt and the history list is either replaced (page 1) or extended (later pages).
 * pageIndex is shared by every request path, and pull-to-refresh and load-more each switch the
 * other off until a response or error turns it back on. RxBus string events also trigger a reload.
 */
package com.lanrazo.cxktzxs.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.RongIM.RongIMUtil;
import com.lanrazo.cxktzxs.activity.HistoryAdviceDetailActivity;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.http.httputil.RxBus;
import com.lanrazo.cxktzxs.model.AdviceBeanType;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.util.ResourceUtil;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.util.ViewFindUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoAdviceFragment extends BaseFragment {


    /**
     * Status codes from the ongoing record, mapped to header labels in dealAdviceStatus; codes
     * outside 1 to 4 leave the label untouched.
     */
    private static final int ASSIGNED = 1;
    private static final int ADVICEING = 2;
    private static final int OVER = 3;
    private static final int CANCEL = 4;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    private View mHeaderView;
    /**
     * One-based page number sent with every request; onNext uses the value 1 to decide between
     * replacing and appending, and onError rolls it back.
     */
    private int pageIndex=1;
    private int pageSize=Constant.PAGE_SIZE;
    /**
     * Shows mEdDataList directly, so the list must be changed in place and then notified rather
     * than replaced.
     */
    private BaseQuickAdapter<AdviceBeanType.EdBean, BaseViewHolder> adapter;
    private List<AdviceBeanType.EdBean> mEdDataList;
    /**
     * Passed to getAdvice as its type argument in all three request paths.
     */
    private int VIDEO = 2;
    /**
     * Replaced wholesale by each response; only element 0 is ever read, by the header, its click
     * handler and the RxBus filter.
     */
    private List<AdviceBeanType.IngBean> mIngDataList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advicetype;
    }

    @Override
    protected void initView() {
        // Inflated without a parent because the adapter attaches it as its header in initData.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_advice, null);


    }

    @Override
    protected void initData() {
        mEdDataList = new ArrayList<>();
        mIngDataList = new ArrayList<>();
        adapter = new BaseQuickAdapter<AdviceBeanType.EdBean, BaseViewHolder>(R.layout.item_advice, mEdDataList) {
            @Override
            protected void convert(BaseViewHolder helper, AdviceBeanType.EdBean item) {

                ImageView ivPic = helper.getView(R.id.iv_pic);
                TextView tvName = helper.getView(R.id.tv_name);
                TextView tvDateTime = helper.getView(R.id.tv_datetime);
                LinearLayout view = helper.getView(R.id.ll_item);
                // The header occupies layout position 0, so position 1 is the first history row,
                // and only that row shows the tv_sign marker.
                if(helper.getLayoutPosition() == 1){
                    helper.getView(R.id.tv_sign).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.tv_sign).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.getNickName())){
                    tvName.setText(item.getNickName());
                }
                // A state of 0 draws the row in black; any other state greys out both the name and
                // the date line.
                if (item.getState() == 0) {
                    tvDateTime.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvName.setTextColor(getResources().getColor(R.color.text_color_black));

                } else {
                    tvDateTime.setTextColor(getResources().getColor(R.color.text_color_hui));
                    tvName.setTextColor(getResources().getColor(R.color.text_color_hui));
                }
                // Fills the R.string.advice format with the creation time and the actual time,
                // which is turned into a string by concatenation.
                tvDateTime.setText(String.format(ResourceUtil.getString(getActivity(), R.string.advice), item.getCreateTime(), "" + item.getActualTime()));
                if (!TextUtils.isEmpty(item.getHeadImg())) {
                    GlideUtil.loadCircleImg(ivPic, StringUtils.getHeadImgUrl(item.getHeadImg()));
                }
            }
        };
        // The header must be set before the adapter is attached so that row positions, including
        // the position-1 check above, count it.
        adapter.setHeaderView(mHeaderView);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleview.setAdapter(adapter);
        mRecycleview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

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
        // Load-more is tied to mRecycleview, so scrolling near the bottom calls loadMore.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecycleview);
        mRecycleview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used straight as an index into mEdDataList, and the row's fields
                // travel to the detail screen as string extras plus the raw type.
                AdviceBeanType.EdBean edBean = mEdDataList.get(position);
                Intent intent = new Intent(getContext(), HistoryAdviceDetailActivity.class);
                intent.putExtra("cxkt_data",""+edBean.getConsultId());
                intent.putExtra("cxkt_data2",edBean.getNickName());
                intent.putExtra("cxkt_data3",edBean.getHeadImg());
                intent.putExtra("cxkt_data4",""+edBean.getUserId());
                intent.putExtra("type",edBean.getType());
                startActivity(intent);

            }
        });
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header when no consultation is ongoing does nothing.
                if(mIngDataList==null||mIngDataList.size()==0){
                    return;
                }
                // User info and the video extension module are registered before the chat starts,
                // so the chat screen opens with the peer's name, avatar and video extension in
                // place.
                RongIMUtil.setUserInfo(""+mIngDataList.get(0).getUserId(),mIngDataList.get(0).getNickName(),mIngDataList.get(0).getHeadImg());
                RongIMUtil.setMyExtensionModule(Constant.CHAT_VIDEO);
                RongIMUtil.startPrivateChat(getContext(),""+mIngDataList.get(0).getUserId(),
                        mIngDataList.get(0).getEndTime(),""+mIngDataList.get(0).getConsultId(),
                        mIngDataList.get(0).getNickName());
            }
        });
        // Every String posted on RxBus reaches here; the subscription is added to getComp() so it
        // is disposed together with the fragment's other requests.
        Disposable subscribe = RxBus.getInstance().toObservale(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The two named events always reload. Any other string reloads only if it equals
                // the consultId of the ongoing record, for example "42" when that record's
                // consultId is 42.
                if(s.equals("finish_video_advice")||s.equals("start_advice")){
                    refresh();
                }
                else  if(mIngDataList!=null&&mIngDataList.size()!=0){
                    if(TextUtils.equals(s,""+mIngDataList.get(0).getConsultId())){
                        refresh();
                    }
                }
                // Checked separately from the chain above, so "finish_advice" reloads even though
                // it went through the consultId comparison first.
                if(s.equals("finish_advice")){
                    refresh();
                }
            }
        });
        getComp().add(subscribe);
    }

    private void loadMore() {
        // Pull-to-refresh is switched off while a page is appended so a refresh cannot reset
        // pageIndex mid-load; onNext or onError switches it back on.
        if(mSwipe.isEnabled()){
            mSwipe.setEnabled(false);
        }
        // The index is advanced before the request; if the request fails, onError steps it back so
        // a retry asks for the same page.
        pageIndex++;
        HttpMethods.getInstance().getAdvice(getContext(), getComp(), this,VIDEO, UserInfoBean.getInstance().getUserid(), pageIndex, pageSize);
    }

    private void refresh() {
        // Guards RxBus events that arrive before initData has built the adapter.
        if(adapter==null){
            return;
        }
        // Load-more is paused during a refresh; the page-1 branch of onNext enables it again.
        if(adapter.isLoadMoreEnable()){
            adapter.setEnableLoadMore(false);
        }
        pageIndex=1;
        HttpMethods.getInstance().getAdvice(getContext(), getComp(), this,VIDEO, UserInfoBean.getInstance().getUserid(), pageIndex, pageSize);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // The first visible load always starts from page 1.
        pageIndex=1;
        HttpMethods.getInstance().getAdvice(getContext(), getComp(), this,VIDEO, UserInfoBean.getInstance().getUserid(), pageIndex, pageSize);
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_ADVICE:
                AdviceBeanType mData = (AdviceBeanType) o;
                List<AdviceBeanType.EdBean> tempDataList = mData.getEd();
                // The ongoing list is taken from every page's response, including load-more pages,
                // so the header is refreshed on each response.
                mIngDataList = mData.getIng();
                dealHeadrView(mIngDataList);
                // Page 1 replaces the history list and leaves through break or return, so the
                // swipe re-enable below only runs after appended pages.
                if(pageIndex==1){
                    if(mSwipe.isRefreshing()){
                        mSwipe.setRefreshing(false);
                    }
                    // An empty first page still re-enables load-more, because refresh may have
                    // switched it off.
                    if(tempDataList==null||tempDataList.size()==0){
                        //没有历史记录：清掉旧的记录
                        mEdDataList.clear();
                        adapter.notifyDataSetChanged();
                        adapter.setEnableLoadMore(true);
                        return;
                    }
                    mEdDataList.clear();
                    mEdDataList.addAll(tempDataList);
                    adapter.notifyDataSetChanged();
                    adapter.setEnableLoadMore(true);
                    break;
                }else{
                    // An empty later page marks the end of the data; a non-empty one is appended
                    // and the load-more footer is reset for the next page.
                    if(tempDataList==null||tempDataList.size()==0){
                        adapter.loadMoreEnd();
                    }else{
                        mEdDataList.addAll(tempDataList);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                }
                if(!mSwipe.isEnabled()){
                    mSwipe.setEnabled(true);
                }

                break;
        }
    }

    private void dealHeadrView(final List<AdviceBeanType.IngBean> mIngDataList) {
        // The header is hidden when nothing is ongoing or when the first ongoing record has isPay
        // equal to 0.
        if (mIngDataList == null || mIngDataList.size() == 0||mIngDataList.get(0).getIsPay()==0) {
            mHeaderView.setVisibility(View.GONE);
        } else {
            // Registers a RongIM user-info provider that answers only for the ongoing peer's
            // userId and returns null for every other id.
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String s) {
                    if (TextUtils.equals(s, "" + mIngDataList.get(0).getUserId())) {
                        // A head image path starting with "/file" is joined to the API host, so
                        // "/file/a.png" becomes AppConfig.API_HOST + "api/file/a.png". An empty
                        // path gets the default avatar, and anything else is parsed as a full URL.
                        if (mIngDataList.get(0).getHeadImg().startsWith("/file")) {
                            return new UserInfo("" + mIngDataList.get(0).getUserId(), mIngDataList.get(0).getNickName(), Uri.parse(AppConfig.API_HOST + "api" + mIngDataList.get(0).getHeadImg()));
                        } else {
                            if(mIngDataList.get(0).getHeadImg().equals("")){
                                // no avatar set: fall back to the default image
                                return new UserInfo("" + mIngDataList.get(0).getUserId(), mIngDataList.get(0).getNickName(), Uri.parse(AppConfig.API_HOST + "api/file/ic_defult_avatar.png"));
                            }else{
                                return new UserInfo("" + mIngDataList.get(0).getUserId(), mIngDataList.get(0).getNickName(), Uri.parse(mIngDataList.get(0).getHeadImg()));
                            }

                        }
                    } else {
                        return null;
                    }
                }
            }, true);

            mHeaderView.setVisibility(View.VISIBLE);
            TextView tvCustomerName = ViewFindUtils.find(mHeaderView, R.id.tv_customer);
            TextView tvStatus = ViewFindUtils.find(mHeaderView, R.id.tv_status);
            ImageView ivCustomer = ViewFindUtils.find(mHeaderView, R.id.iv_customer);
            tvCustomerName.setText(mIngDataList.get(0).getNickName());
            // The status label follows the ongoing record's status code; see the constants above.
            dealAdviceStatus(tvStatus, mIngDataList.get(0).getStatus());
            String headImg = mIngDataList.get(0).getHeadImg();
            // An empty head image falls back to the same default avatar URL the RongIM provider
            // uses; otherwise StringUtils.getHeadImgUrl builds the address.
            GlideUtil.loadCircleImg(ivCustomer, TextUtils.isEmpty(headImg) ? AppConfig.API_HOST + "api/file/ic_defult_avatar.png" : StringUtils.getHeadImgUrl(headImg));
        }
    }

    private void dealAdviceStatus(TextView tvStatus, int status) {
        switch (status) {
            case ASSIGNED:
                tvStatus.setText("已分配");
                break;

            case ADVICEING:
                tvStatus.setText("咨询中");
                break;
            case OVER:
                tvStatus.setText("已结束");
                break;
            case CANCEL:
                tvStatus.setText("已取消");
                break;

        }
    }

    @Override
    public void onError(int httpcode) {
        // Only advice requests are handled here; any other http code is ignored.
        switch (httpcode) {
            case HttpApi.HTTP_ADVICE:
                // The spinner is stopped for both first-page and later-page failures.
                if(mSwipe.isRefreshing()){
                    mSwipe.setRefreshing(false);
                }
                if(pageIndex>1){
                    //加载更多失败：页码退回，点击底部重试
                    pageIndex--;
                    adapter.loadMoreFail();
                    // Pull-to-refresh is switched back on because loadMore had switched it off for
                    // this request.
                    mSwipe.setEnabled(true);
                }
                break;
        }
    }
}
