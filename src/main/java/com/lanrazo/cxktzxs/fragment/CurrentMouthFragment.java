/*
 * Shows the current month as a seven-column grid of day cells. The grid is first filled from
 * TestData.getRL, then refilled from the order-time response for the signed-in user and the
 * current month. Tapping a non-empty day does four things: it stores the day in selectDay, writes
 * a date string into the host CalendarActivity3's currentDate, calls the registered
 * StatusInterface, and redraws the grid so the chosen day turns red. The host must be a
 * CalendarActivity3, because initView casts to it. setStatus must have been called before any tap,
 * because the click handler calls statusInterface directly.
 */
package com.lanrazo.cxktzxs.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.activity.CalendarActivity3;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.RiLiBean;
import com.lanrazo.cxktzxs.model.TestData;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CurrentMouthFragment extends BaseFragment {

    @BindView(R.id.recycleview)
    RecyclerView recycleView;
    Unbinder unbinder;
    public StatusInterface statusInterface;

    private CalendarActivity3 activity;
    private BaseQuickAdapter<RiLiBean, BaseViewHolder> adapter;
    private ArrayList<RiLiBean> datas;

    /**
     * Day number of the tapped cell. It starts at 0, which no real cell matches because day 0
     * marks a blank cell, so nothing is highlighted until a tap.
     */
    private int selectDay = 0;

    public CurrentMouthFragment() {
        // Required empty public constructor
    }
    /**
     * Callback to the owner, fired each time a non-empty day is chosen.
     */
    public interface StatusInterface{
        public void resetStatus();
    }

    private TextView textDate;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Whenever the page becomes visible, the activity's date is reset to today from
        // date2StringDay, replacing any day picked earlier. This relies on activity having been
        // set in initView.
        if(isVisibleToUser) {
            //刷新外和内部的日期
            activity.currentDate = DateUtil.date2StringDay();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.calendar_recyview;
    }

    @Override
    protected void initView() {
        super.initView();
         activity = (CalendarActivity3) getActivity();

        datas = new ArrayList<>();
        // getRL receives the still-empty datas list. Its return value fills the grid until the
        // server response replaces it in onNext.
        datas.addAll(TestData.getRL(Calendar.getInstance(),datas));
        //添加数据
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 7));
        adapter = new BaseQuickAdapter<RiLiBean, BaseViewHolder>(R.layout.item_rili, datas) {
            @Override
            protected void convert(BaseViewHolder helper, RiLiBean item) {
                TextView tvRili = helper.getView(R.id.tv_riqi);
                // Day 0 is a filler cell: the number text is blank and the time view is hidden.
                if (item.day == 0) {
                    helper.setText(R.id.tv_riqi, "");
                    helper.getView(R.id.tv_time).setVisibility(View.GONE);
                } else {
                    // The selected day is drawn in red and every other day in opaque dark gray,
                    // 0xff444444.
                    if (item.day==selectDay)
                        tvRili.setTextColor(getResources().getColor(R.color.red));
                    else
                        tvRili.setTextColor(0xff444444);
                    helper.setText(R.id.tv_riqi, item.day+"");
                    helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_time,item.time);
                }
                // The listener is set again on every bind, so a recycled holder always acts on the
                // item it currently shows.
                helper.getView(R.id.rl_signbg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Filler cells ignore taps. Example: tapping day 5 sets selectDay to 5 and
                        // currentDate to the date2StringMonth value followed by "-5 00:00:00",
                        // with no zero padding.
                        if (item.day!=0) {
                            selectDay=item.day;
                            activity.currentDate = DateUtil.date2StringMonth()+"-"+item.day +" 00:00:00";
                            statusInterface.resetStatus();
                            // A full redraw repaints both the previously selected cell and the new
                            // one.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Loads order times for the current month; the result arrives in onNext under
        // HTTP_ORDERTIME.
        super.initData();
        //刚进去加载当前月份日期
        HttpMethods.getInstance().getOrderTime(getContext(),getComp(),this,
                UserInfoBean.getInstance().getUserid()
                ,DateUtil.date2StringMonth());
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode){
            case HttpApi.HTTP_ORDERTIME:
                List<RiLiBean> tempData = ((List<RiLiBean>) o );
                datas.clear();
                datas.addAll(TestData.getRL(Calendar.getInstance(),tempData));
                //添加数据
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Repeats the initData request; its result is handled the same way in onNext.
     */
    public void refreshData(){
        HttpMethods.getInstance().getOrderTime(getContext(),getComp(),this,UserInfoBean.getInstance().getUserid(),DateUtil.date2StringMonth());
    }

    public void setStatus(StatusInterface statusInterface){
        this.statusInterface = statusInterface;
    }

}
