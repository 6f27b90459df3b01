/*
 * Lets the user pick a day on a month calendar and mark it with one of four order-time options,
 * each sent to the server with the chosen day. onResume installs the calendar adapter and a click
 * listener. The adapter colors the cell whose day number equals dayOfMouth, and the listener
 * writes the tapped day into selectDate; initView seeds both fields first. onViewClicked reads
 * selectDate, uses handleStatus to make the tapped option the only selected one and calls
 * setOrderTime with that option's code. onNext shows the server's reply as a toast.
 */
package com.lanrazo.cxktzxs.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.CalendarUtil;
import com.lanrazo.cxktzxs.util.DateUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;

import java.util.Calendar;

public class CalendarActivity1 extends BaseActivity {

    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_allday)
    ImageView ivAllday;
    @BindView(R.id.iv_morning)
    ImageView ivMorning;
    @BindView(R.id.iv_afternoon)
    ImageView ivAfternoon;
    @BindView(R.id.iv_alldayno)
    ImageView ivAlldayno;
    @BindView(R.id.calendarDateView)
    CalendarDateView calendarDateView;

    /**
     * Option codes sent as the last setOrderTime argument; each of the four option buttons passes
     * its own code.
     */
    private final String ALLDAY = "0";
    private final String MORNING = "1";
    private final String AFTERNOON = "2";
    private final String ALLDAYNO = "3";
    @BindView(R.id.ll_rili)
    LinearLayout llRili;

    /**
     * Day of the month (1–31) taken from the device clock in initView; the adapter compares it
     * with each cell's bean.day to pick the red color.
     */
    private int dayOfMouth;
    private Calendar instance;
    /**
     * Date string sent with every option request. It starts as DateUtil.date2StringDay() and is
     * replaced on each calendar tap, so it holds the last tapped day, or the initial value if
     * nothing was tapped.
     */
    private String selectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Timestamp logging only, repeated in onStart, initView, onResume and getLayoutId so the
        // log shows the gaps between these steps.
        Log.e(TAG, "onCreate: "+Calendar.getInstance().getTimeInMillis() );
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        Log.e(TAG, "onStart: "+Calendar.getInstance().getTimeInMillis() );
        super.onStart();
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        toolbar.setToolBar("接单设置", true, "", R.drawable.ic_back, false, "", -1);

        // The header starts at today's date in CalendarUtil's format; later calendar taps
        // overwrite it with year-moth-day text.
        tvDate.setText(CalendarUtil.getTime(Calendar.getInstance()));
        selectDate = DateUtil.date2StringDay();
        Log.e(TAG, "initView: "+Calendar.getInstance().getTimeInMillis() );
        instance = Calendar.getInstance();
        dayOfMouth = instance.get(Calendar.MONTH);
        Log.e(TAG, "currentmouthy: "+dayOfMouth );
        // dayOfMouth ends up as today's day of month, the value the adapter compares against.
        dayOfMouth = instance.get(Calendar.DAY_OF_MONTH);
        Log.e(TAG, "dayOfMouthChange: "+dayOfMouth );

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: "+Calendar.getInstance().getTimeInMillis() );
        // The adapter and listener are set on every onResume, so returning to this screen rebuilds
        // the calendar cells.
        calendarDateView.setAdapter(new CaledarAdapter() {

            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {

                // A recycled cell view is reused as is and only a missing one is inflated; both
                // text fields are rewritten below so no text from the previous day stays.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext())
                            .inflate(R.layout.item_rili, null);
                }
                TextView text= convertView.findViewById(R.id.tv_riqi);
                TextView textTime= convertView.findViewById(R.id.tv_time);
                text.setText(bean.day + "");

                // A nonzero mothFlag marks a cell outside the shown month; such cells are left
                // blank, with text and time both cleared.
                if (bean.mothFlag != 0) {
                    text.setTextColor(0xff9299a1);
                    text.setText("");
                    textTime.setText("");
                } else {
                    // Only the day number is compared, not month or year, so the red color follows
                    // that number in whatever month is shown.
                    if(bean.day==dayOfMouth){
                        text.setTextColor(getResources().getColor(R.color.red) );
                    }else{
                        text.setTextColor(0xff444444);
                    }
                    // Every in-month cell shows the same fixed label; nothing here reads a per-day
                    // setting.
                    textTime.setText("全天");
                }

                return convertView;
            }
        });
        calendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, CalendarBean bean) {
                tvDate.setText(bean.year+"-"+bean.moth+"-"+bean.day);
                // The int fields are concatenated without padding, so single-digit months and days
                // appear as one digit, with a midnight time appended; the header gets the same
                // date without the time.
                selectDate = bean.year + "-" + bean.moth + "-" + bean.day + " 00:00:00";
            }
        });
        Log.e(TAG, "onResume: 111111"+Calendar.getInstance().getTimeInMillis() );
    }

    @Override
    protected int getLayoutId() {
        Log.e(TAG, "getLayoutId: befor"+Calendar.getInstance().getTimeInMillis() );

        return R.layout.activity_signin1;
    }


    @OnClick({R.id.iv_allday, R.id.iv_morning, R.id.iv_afternoon, R.id.iv_alldayno})
    public void onViewClicked(View view) {
        // Each case works the same way: tapping a selected option only clears it locally with no
        // request, while tapping an unselected one selects it alone and sends its code with
        // selectDate.
        switch (view.getId()) {
            case R.id.iv_allday:
                if(ivAllday.isSelected()){
                    ivAllday.setSelected(false);
                }else{
                    handleStatus(ivAllday, ivMorning, ivAfternoon, ivAlldayno);
                    // The reply to this request arrives in onNext under HTTP_ORDERTIMESETTING.
                    HttpMethods.getInstance().setOrderTime(this,getComp(),this, UserInfoBean.getInstance().getUserid(), selectDate,ALLDAY);
                }

                break;
            case R.id.iv_morning:
                if(ivMorning.isSelected()){
                    ivMorning.setSelected(false);
                }else{
                    handleStatus(ivMorning, ivAllday, ivAfternoon, ivAlldayno);
                    HttpMethods.getInstance().setOrderTime(this,getComp(),this, UserInfoBean.getInstance().getUserid(), selectDate,MORNING);
                }

                break;
            case R.id.iv_afternoon:
                if(ivAfternoon.isSelected()){
                    ivAfternoon.setSelected(false);
                }else{
                    handleStatus(ivAfternoon, ivAllday, ivMorning, ivAlldayno);
                    HttpMethods.getInstance().setOrderTime(this,getComp(),this, UserInfoBean.getInstance().getUserid(), selectDate,AFTERNOON);
                }
                break;
            case R.id.iv_alldayno:
                if(ivAlldayno.isSelected()){
                    ivAlldayno.setSelected(false);
                }else{
                    handleStatus(ivAlldayno, ivAllday, ivMorning, ivAfternoon);
                    HttpMethods.getInstance().setOrderTime(this,getComp(),this, UserInfoBean.getInstance().getUserid(), selectDate,ALLDAYNO);
                }
                break;
        }
    }

    /**
     * 处理状态
     */
    public void handleStatus(ImageView e1, ImageView e2, ImageView e3, ImageView e4) {
        // The first argument becomes the only selected button of the four, which keeps the options
        // mutually exclusive.
        e1.setSelected(true);
        e2.setSelected(false);
        e3.setSelected(false);
        e4.setSelected(false);
    }

    @Override
    public void onNext(Object data, int httpcode) {
        super.onNext(data, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_ORDERTIMESETTING:
                // The reply for this code is treated as a String message and shown unchanged.
                String result = (String) data;
                ToastUtil.makeShortText(this, result);
                break;
        }
    }
}
