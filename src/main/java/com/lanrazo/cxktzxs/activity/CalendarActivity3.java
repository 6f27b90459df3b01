/*
 * Sends one of four order-time options for a day to the server, with the day chosen through two
 * pager fragments, CurrentMouthFragment and CurrentMouthAdd1Fragment. The day comes from the
 * public static currentDate, which this class only reads and clears. initView builds the pager and
 * both fragments. initListener hands each fragment a callback that clears the four option buttons.
 * onViewClicked sends setOrderTime, and onNext parses currentDate to decide which fragment
 * reloads.
 */
package com.lanrazo.cxktzxs.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.adapter.AllFragmentPagerAdapter;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.fragment.CurrentMouthAdd1Fragment;
import com.lanrazo.cxktzxs.fragment.CurrentMouthFragment;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.RiLiBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.CalendarUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarActivity3 extends BaseActivity {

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
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private Calendar instance;
    private AllFragmentPagerAdapter adapter;
    private List<RiLiBean> datas;

    /**
     * Option codes sent as the last setOrderTime argument, one per option button.
     */
    private final String ALLDAY = "0";
    private final String MORNING = "1";
    private final String AFTERNOON = "2";
    private final String ALLDAYNO = "3";

    private CurrentMouthFragment currentMouthFragment;
    private CurrentMouthAdd1Fragment currentMouthFragment1;
    /**
     * Static, so code outside this activity can read and write it; requests send it unchanged, and
     * onNext expects it in yyyy-MM-dd HH:mm:ss form.
     */
    public static String currentDate = "";
    public static String status = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        toolbar.setToolBar("接单设置", true, "", R.drawable.ic_back, false, "", -1);

        tvDate.setText(CalendarUtil.getTime(Calendar.getInstance()));

        instance = Calendar.getInstance();

        // Page index 0 is currentMouthFragment and index 1 is currentMouthFragment1; onNext
        // reaches them through these fields rather than by pager position.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        currentMouthFragment = new CurrentMouthFragment();
        currentMouthFragment1 = new CurrentMouthAdd1Fragment();
        fragments.add(currentMouthFragment);
        fragments.add(currentMouthFragment1);
        adapter = new AllFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Uses the fragment fields created in initView, so initView must run first or this throws
        // NullPointerException. Both callbacks clear all four option buttons, leaving none
        // selected; the fragments decide when to call them.
        currentMouthFragment.setStatus(new CurrentMouthFragment.StatusInterface() {
            @Override
            public void resetStatus() {
                ivAfternoon.setSelected(false);
                ivAllday.setSelected(false);
                ivAlldayno.setSelected(false);
                ivMorning.setSelected(false);
            }
        });
        currentMouthFragment1.setStatus(new CurrentMouthAdd1Fragment.StatusInterface1() {
            @Override
            public void resetStatus() {
                ivAfternoon.setSelected(false);
                ivAllday.setSelected(false);
                ivAlldayno.setSelected(false);
                ivMorning.setSelected(false);
            }
        });
    }

    @Override
    protected void initData() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin2;
    }


    @OnClick({R.id.iv_allday, R.id.iv_morning, R.id.iv_afternoon, R.id.iv_alldayno})
    public void onViewClicked(View view) {
        // Tapping a selected option clears it with no request; tapping an unselected one selects
        // only it via handleStatus and sends its code together with currentDate.
        switch (view.getId()) {
            case R.id.iv_allday:
                if (ivAllday.isSelected()) {
                    ivAllday.setSelected(false);
                } else {
                    handleStatus(ivAllday, ivMorning, ivAfternoon, ivAlldayno);
                    HttpMethods.getInstance().setOrderTime(this, getComp(), this, UserInfoBean.getInstance().getUserid(), currentDate, ALLDAY);
                }

                break;
            case R.id.iv_morning:
                if (ivMorning.isSelected()) {
                    ivMorning.setSelected(false);
                } else {
                    handleStatus(ivMorning, ivAllday, ivAfternoon, ivAlldayno);
                    HttpMethods.getInstance().setOrderTime(this, getComp(), this, UserInfoBean.getInstance().getUserid(), currentDate, MORNING);
                }

                break;
            case R.id.iv_afternoon:
                if (ivAfternoon.isSelected()) {
                    ivAfternoon.setSelected(false);
                } else {
                    handleStatus(ivAfternoon, ivAllday, ivMorning, ivAlldayno);
                    HttpMethods.getInstance().setOrderTime(this, getComp(), this, UserInfoBean.getInstance().getUserid(), currentDate, AFTERNOON);
                }
                break;
            case R.id.iv_alldayno:
                if (ivAlldayno.isSelected()) {
                    ivAlldayno.setSelected(false);
                } else {
                    handleStatus(ivAlldayno, ivAllday, ivMorning, ivAfternoon);
                    HttpMethods.getInstance().setOrderTime(this, getComp(), this, UserInfoBean.getInstance().getUserid(), currentDate, ALLDAYNO);
                }
                break;
        }
    }

    /**
     * 处理状态
     */
    public void handleStatus(ImageView e1, ImageView e2, ImageView e3, ImageView e4) {
        // The first argument becomes the only selected button of the four, keeping the options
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
                // currentDate must match this pattern; on a ParseException the trace is printed
                // and neither fragment reloads.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date instanceSelectDATE = sdf.parse(currentDate);
                    // Date.getMonth() and Calendar.MONTH are both zero-based, so the strings match
                    // when currentDate falls in the device's current month; the year is not
                    // compared. A match reloads the first page and any other month reloads the
                    // second.
                    if (TextUtils.equals("" + instanceSelectDATE.getMonth(), "" + Calendar.getInstance().get(Calendar.MONTH))) {
                        currentMouthFragment.refreshData();
                    } else {
                        currentMouthFragment1.refreshData();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Being static, currentDate would otherwise keep its value after this activity is
        // destroyed and be seen by the next instance.
        currentDate = null;
    }
}
