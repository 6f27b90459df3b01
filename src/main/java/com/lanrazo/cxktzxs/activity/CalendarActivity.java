/*
 * Runs the order-time settings screen. It shows the month as a seven-column grid of RiLiBean cells
 * and lets the user set one availability mode. The grid is first built from TestData.getRL with no
 * server data. initData then requests the month's order times, and onNext rebuilds the same list
 * from the reply before notifying the adapter. The four mode icons behave as an exclusive choice
 * through handleStatus; picking an unselected one posts that mode's code with
 * DateUtil.date2StringDay(). Horizontal swipes over the grid are detected but only produce a
 * toast.
 */
package com.lanrazo.cxktzxs.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.RiLiBean;
import com.lanrazo.cxktzxs.model.TestData;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.CalendarUtil;
import com.lanrazo.cxktzxs.util.DateUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarActivity extends BaseActivity {


    /**
     * Shows the current time formatted by CalendarUtil when the screen opens.
     */
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.iv_allday)
    ImageView ivAllday;
    @BindView(R.id.iv_morning)
    ImageView ivMorning;
    @BindView(R.id.iv_afternoon)
    ImageView ivAfternoon;
    @BindView(R.id.rv_one)
    RecyclerView rvOne;
    @BindView(R.id.iv_alldayno)
    ImageView ivAlldayno;
    /**
     * Backed directly by datas, so refreshes change that list in place and then call
     * notifyDataSetChanged.
     */
    private BaseQuickAdapter<RiLiBean, BaseViewHolder> adapter;


    /**
     * Mode codes passed to setOrderTime: all day, morning, afternoon, and the all-day-no option.
     */
    private final String ALLDAY="0";
    private final String MORNING="1";
    private final String AFTERNOON="2";
    private final String ALLDAYNO="3";

    private List<RiLiBean> datas;
    /**
     * Captured in initView and passed to both getRL calls. initData depends on it, so initView
     * must run first.
     */
    private Calendar instance;
    private int currentMonth;
    private int index=0;
    @Override
    protected void initView() {
        setToolbar(toolbar);
        toolbar.setToolBar("接单设置", true, "", R.drawable.ic_back, false, "", -1);
        tvDate.setText(CalendarUtil.getTime(Calendar.getInstance()));
        instance = Calendar.getInstance();
        currentMonth =instance.get(Calendar.MONTH );


    }
    /**
     * X positions of the last touch-down and touch-up on the grid, compared when the finger lifts.
     */
    private float upX=0f;
    private float downX=0f;



    @Override
    protected void initListener() {
        rvOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        // Movement over 50 px counts as a swipe. For example, down at 100 and up
                        // at 170 gives 70, which toasts "right"; a move of 30 does neither.
                        if (upX - downX > 50) {
                            ToastUtil.makeShortText(CalendarActivity.this, "right");
                        }
                        if (downX - upX > 50) {
                            ToastUtil.makeShortText(CalendarActivity.this, "left");
                        }

                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to RecyclerView's own handling, so scrolling
                // and clicks still work.
                return false;
            }
        });

    }


    @Override
    protected void initData() {
        datas = new ArrayList<>();
        // The still-empty datas is passed as getRL's input list, and the result is appended to
        // that same list.
        datas.addAll(TestData.getRL(instance,datas));
        // Asks for the current month's settings; the reply arrives in onNext as HTTP_ORDERTIME.
        HttpMethods.getInstance().getOrderTime(this,getComp(),this, UserInfoBean.getInstance().getUserid(),DateUtil.date2StringMonth());
        rvOne.setLayoutManager(new GridLayoutManager(mContext, 7));
        adapter = new BaseQuickAdapter<RiLiBean, BaseViewHolder>(R.layout.item_rili, datas) {
            @Override
            protected void convert(BaseViewHolder helper, RiLiBean item) {
                    // A cell whose day is 0 shows blank text and hides its time label. Any other
                    // day shows its number and the time text.
                    if(item.day==0){
                        helper.setText(R.id.tv_riqi, "");
                        helper.getView(R.id.tv_time).setVisibility(View.GONE);
                    }else{
                        helper.setText(R.id.tv_riqi, item.day+"");
                        helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);

                        helper.setText(R.id.tv_time,item.time);
                    }
            }

        };
        rvOne.setAdapter(adapter);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin;
    }

    @OnClick({R.id.iv_allday, R.id.iv_morning, R.id.iv_afternoon, R.id.iv_alldayno})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_allday:
                // Tapping a selected icon only clears it on screen. No request is sent, so the
                // last posted mode stays on the server.
                if(ivAllday.isSelected()){
                    ivAllday.setSelected(false);
                }else {
                    handleStatus(ivAllday, ivMorning, ivAfternoon, ivAlldayno);
                    // The setting is posted for the date DateUtil.date2StringDay() gives, not for
                    // a cell picked in the grid.
                    HttpMethods.getInstance().setOrderTime(this, getComp(), this, UserInfoBean.getInstance().getUserid(), DateUtil.date2StringDay(), ALLDAY);
                }
                break;
            case R.id.iv_morning:
                if(ivMorning.isSelected()){
                    ivMorning.setSelected(false);
                }else {
                    handleStatus(ivMorning, ivAllday, ivAfternoon, ivAlldayno);
                    HttpMethods.getInstance().setOrderTime(this, getComp(), this, UserInfoBean.getInstance().getUserid(), DateUtil.date2StringDay(), MORNING);
                }
                break;
            case R.id.iv_afternoon:
                if(ivAfternoon.isSelected()){
                    ivAfternoon.setSelected(false);
                }else {
                    handleStatus(ivAfternoon, ivAllday, ivMorning, ivAlldayno);
                    HttpMethods.getInstance().setOrderTime(this, getComp(), this, UserInfoBean.getInstance().getUserid(), DateUtil.date2StringDay(), AFTERNOON);
                }
                break;
            case R.id.iv_alldayno:
                if(ivAlldayno.isSelected()){
                    ivAlldayno.setSelected(false);
                }else {
                    handleStatus(ivAlldayno, ivAllday, ivMorning, ivAfternoon);
                    HttpMethods.getInstance().setOrderTime(this, getComp(), this, UserInfoBean.getInstance().getUserid(), DateUtil.date2StringDay(), ALLDAYNO);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Selects the first view and clears the other three, keeping at most one mode icon
     * highlighted.
     */
    public void handleStatus(ImageView iv, ImageView iv1, ImageView iv2, ImageView iv3) {
        iv.setSelected(true);
        iv1.setSelected(false);
        iv2.setSelected(false);
        iv3.setSelected(false);
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            // order times of the month loaded
            case HttpApi.HTTP_ORDERTIME:
                    // Clearing and refilling datas, rather than replacing it, keeps the list the
                    // adapter already holds. The grid is rebuilt for the month in instance from
                    // the server's list.
                    List<RiLiBean> tempData=(List<RiLiBean>)o;
                    datas.clear();
                    datas.addAll(TestData.getRL(instance,tempData));
                    adapter.notifyDataSetChanged();
                break;
            // order time saved
            case HttpApi.HTTP_ORDERTIMESETTING:
                // The save reply is a message string, shown as a toast as-is.
                String result=(String)o;
                ToastUtil.makeShortText(this,result);
                break;
            default:
                break;
        }
    }
}
