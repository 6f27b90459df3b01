/*
 * Shows the signed-in user's consultation bookings as a paged list with pull-to-refresh, load-more
 * and tap-to-chat. initData requests page 1 and builds an adapter over dataList, refresh resets
 * pageIndex to 1, and loadMoreData increments it before requesting. onNext receives the
 * HTTP_MYRESERVATION result and uses the current pageIndex to choose between replacing and
 * appending rows. Pull-to-refresh and load-more switch each other off while a request runs, and
 * onNext switches them back on. Tapping a booking that is in progress opens a private chat with
 * its user.
 */
package com.lanrazo.cxktzxs.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.RongIM.RongIMUtil;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.MyReservationModel;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.ArrayList;
import java.util.List;

public class MyReversationActivity extends BaseActivity {

    /**
     * Sent as the status filter on every request, covering all four status codes declared below.
     */
    private static final String STATUS="1,2,3,4";
    /**
     * Consultation type codes, compared with item.getType() in convert and passed to the chat
     * module on tap.
     */
    private static final int VIDEO=2;
    private static final int AUDIO=1;
    private static final int TEXT=0;
    /**
     * Booking status codes. ING is the only status that opens a chat on tap.
     */
    private static final int ASSIGNED=1;
    private static final int ING=2;
    private static final int END=3;
    private static final int CANCEL=4;
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Shared by all three request sites and read back in onNext. A value of 1 means replace the
     * list, and any higher value means append.
     */
    private int pageIndex = 1;
    private int pageSize = Constant.PAGE_SIZE;
    private BaseQuickAdapter<MyReservationModel,BaseViewHolder> adapter;
    private List<MyReservationModel> dataList;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_listview;
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        toolbar.setToolBar("预约咨询",true,"",R.drawable.ic_back,false,"",-1);

    }

    @Override
    protected void initData() {
        // Asks for the first page. The rows reach dataList through onNext under
        // HTTP_MYRESERVATION.
        HttpMethods.getInstance().getMyReservation(this,getComp(),this, UserInfoBean.getInstance().getUserid(),STATUS,pageIndex,pageSize);
        dataList = new ArrayList<>();
        // The adapter keeps this dataList reference, so onNext changes the same list and then
        // calls notifyDataSetChanged.
        adapter =new BaseQuickAdapter<MyReservationModel,BaseViewHolder>(R.layout.item_reservation,dataList) {

            @Override
            protected void convert(BaseViewHolder helper, MyReservationModel item) {
                TextView tvOrderTime = helper.getView(R.id.tv_ordertime);
                TextView btnState = helper.getView(R.id.btn_state);
                tvOrderTime.setText("下单时间:"+item.getCreateTime());
                // Statuses 1 and 2 get the highlighted background with white text, and 3 and 4 get
                // the gray background with muted text.
                if (item.getStatus()==ASSIGNED){
                    btnState.setText("已分配");
                    btnState.setBackground(getResources().getDrawable(R.drawable.btn_background));
                    btnState.setTextColor(getResources().getColor(R.color.white));
                }
                if (item.getStatus()==ING){
                    btnState.setText("咨询中");
                    btnState.setBackground(getResources().getDrawable(R.drawable.btn_background));
                    btnState.setTextColor(getResources().getColor(R.color.white));
                }
                if (item.getStatus()==END){
                    btnState.setText("已结束");
                    btnState.setBackground(getResources().getDrawable(R.drawable.btn_background_gray));
                    btnState.setTextColor(getResources().getColor(R.color.black_transparent_50));
                }
                if (item.getStatus()==CANCEL){
                    btnState.setText("已取消");
                    btnState.setBackground(getResources().getDrawable(R.drawable.btn_background_gray));
                    btnState.setTextColor(getResources().getColor(R.color.black_transparent_50));
                }
                helper.setText(R.id.tv_1,"用户名："+item.getNickName());
                // Types 0, 1 and 2 map to the text, voice and video chat labels.
                switch (item.getType()){
                    case TEXT:
                        helper.setText(R.id.tv_3,"咨询类型：在线聊天");
                        break;
                    case AUDIO:
                        helper.setText(R.id.tv_3,"咨询类型：语音聊天");
                        break;
                    case VIDEO:
                        helper.setText(R.id.tv_3,"咨询类型：视频聊天");
                        break;
                }

                helper.setText(R.id.tv_2,"预约时间："+item.getStartTime());
                // ".00" is appended to the amount as returned, so an amount of 50 shows as
                // "￥50.00".
                helper.setText(R.id.tv_4,"咨询费用：￥"+item.getTotalAmount()+".00");
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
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
        // Fires when the list scrolls to its end. recycleview is passed so the adapter can watch
        // that list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        },recycleview);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyReservationModel myReservationModel = dataList.get(position);
                // Taps on other statuses do nothing. The chat extension is set from the booking
                // type before the chat starts, and the booking's end time and consult id are
                // passed in.
                if (myReservationModel.getStatus()==ING){
                    RongIMUtil.setMyExtensionModule(myReservationModel.getType());
                    RongIMUtil.setUserInfo(myReservationModel.getUserId()+"",myReservationModel.getNickName(),myReservationModel.getHeadImg());
                    RongIMUtil.startPrivateChat(MyReversationActivity.this,myReservationModel.getUserId()+"",myReservationModel.getEndTime(),
                            myReservationModel.getConsultId()+"",myReservationModel.getNickName());
                }
            }
        });
    }

    private void loadMoreData() {
        // Pull-to-refresh is disabled during a load-more so a refresh cannot reset pageIndex
        // mid-page. onNext re-enables it in its append branch.
        if (mSwipe.isEnabled()){
            mSwipe.setEnabled(false);
        }
        // Incremented before the request. If the server returns an empty page, the value stays
        // advanced.
        pageIndex++;
        HttpMethods.getInstance().getMyReservation(this,getComp(),this, UserInfoBean.getInstance().getUserid(),STATUS,pageIndex,pageSize);

    }
    private void refresh(){
        // The adapter only exists after initData has run.
        if (adapter!=null){
            // Load-more is switched off during a refresh, and the page-1 branch of onNext turns it
            // back on.
            if (adapter.isLoadMoreEnable()){
                adapter.setEnableLoadMore(false);
            }
            pageIndex = 1;
            HttpMethods.getInstance().getMyReservation(this,getComp(),this, UserInfoBean.getInstance().getUserid(),STATUS,pageIndex,pageSize);
        }
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode){
            case HttpApi.HTTP_MYRESERVATION:
                List<MyReservationModel> handleList = (List<MyReservationModel>) o;
                // After a refresh, pageIndex is 1, so the old rows are cleared and replaced by the
                // new page.
                if (pageIndex==1){
                    dataList.clear();
                    if (mSwipe.isRefreshing()){
                        mSwipe.setRefreshing(false);
                    }
                    dataList.addAll(handleList);
                    adapter.notifyDataSetChanged();
                    adapter.setEnableLoadMore(true);
                }else {
                    // A null or empty later page means there is no more data, and loadMoreEnd
                    // stops further load-more calls.
                    if (handleList==null||handleList.size()==0){
                        adapter.loadMoreEnd();
                    }else {
                        dataList.addAll(handleList);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                    if (!mSwipe.isEnabled()){
                        mSwipe.setEnabled(true);
                    }
                }
                break;
        }
    }
}
