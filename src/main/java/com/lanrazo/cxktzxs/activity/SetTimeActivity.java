/*
 * Lets the user view and change their work start and end times, loading the saved pair from the
 * server when the screen opens. Two time pickers feed the shared workStartTime/workEndTime fields.
 * Each pick is checked against the other field, then stored and shown. The pair is sent to the
 * server only once both values are known. Users whose type is not 1 also get a toolbar button that
 * opens CalendarActivity3.
 */
package com.lanrazo.cxktzxs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.model.WorkTime;
import com.lanrazo.cxktzxs.util.DateUtil;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

/**
 * 上下班时间设置
 */
public class SetTimeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.tv_setsb)
    TextView tvSetsb;
    @BindView(R.id.tv_setxb)
    TextView tvSetxb;
    /**
     * Both pickers are built once in initView and only shown from onViewClicked.
     */
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    /**
     * These are the raw time values used for the order check and the upload, not the display text.
     * They stay null until the server returns both times or the user picks one.
     */
    private String workStartTime;
    private String workEndTime;
    /**
     * Display forms of the server times, produced by DateUtil.getWorkTimte and written to the two
     * labels.
     */
    private String workStartTime1;
    private String workEndTime1;
    private static final int INTERNAL=1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settime;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolbar);
        // When getUserType() returns 1 the toolbar gets no right button. The other branch adds the
        // calendar button with its icon.
        if (UserInfoBean.getInstance().getUserType() == 1) {
            toolbar.setToolBar("时间设置", true, "", R.drawable.ic_back, false, "", -1);
        } else {
            toolbar.setToolBar("时间设置", true, "", R.drawable.ic_back, true, "日历", R.drawable.ic_rili1);

        }

        // The picker callback gives two strings: data is kept for comparison and upload, and date
        // is only shown in the label.
        startTimePicker = DialogUtil.getTpv(mContext, 2, "", 20, 20, false, new DialogUtil.TimeDoWhat() {
            @Override
            public void doOne(String data, String date) {
                if(workEndTime != null){
                    // A new start is rejected when getTimeDiff(newStart, currentEnd) is zero or
                    // negative. The field and label then keep their old values.
                    if(DateUtil.getTimeDiff(data,workEndTime)<=0){
                        ToastUtil.makeShortText(SetTimeActivity.this,"上班时间不能超过下班时间");
                        return;
                    }
                }
                workStartTime = data;
                tvSetsb.setText(date);
                // On a fresh screen with no end time yet, picking a start only updates the label.
                // Saving waits until the end picker supplies the other half.
                if(workEndTime != null){
                    HttpMethods.getInstance().setWorkTime(SetTimeActivity.this, getComp(),SetTimeActivity.this,
                            UserInfoBean.getInstance().getUserid(),workStartTime,workEndTime);
                }
            }
        });
        endTimePicker = DialogUtil.getTpv(mContext, 2, "", 20, 20, false, new DialogUtil.TimeDoWhat() {
            @Override
            public void doOne(String data, String date) {
                if(workStartTime != null){
                    // Mirrors the start check with the arguments as (currentStart, newEnd), so
                    // both pickers apply the same ordering rule.
                    if(DateUtil.getTimeDiff(workStartTime,data)<=0){
                        ToastUtil.makeShortText(SetTimeActivity.this,"上班时间不能超过下班时间");
                        return;
                    }
                }
                workEndTime = data;
                tvSetxb.setText(date);
                if(workStartTime != null){
                    HttpMethods.getInstance().setWorkTime(SetTimeActivity.this, getComp(),SetTimeActivity.this,
                            UserInfoBean.getInstance().getUserid(),workStartTime,workEndTime);
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The reply comes back through onNext under HTTP_GETWORKTIME.
        HttpMethods.getInstance().getWorkTime(this, getComp(), this,
                UserInfoBean.getInstance().getUserid());
    }

    @OnClick({R.id.tv_setsb, R.id.tv_setxb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setsb:
                DialogUtil.showDialog(startTimePicker);
                break;
            case R.id.tv_setxb:
                DialogUtil.showDialog(endTimePicker);
                break;
        }
    }

    @Override
    protected void initListener() {
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the user-type test from initView, so type 1 never opens the calendar
                // from this button.
                if (UserInfoBean.getInstance().getUserType() != 1) {
                    startActivity(new Intent(SetTimeActivity.this, CalendarActivity3.class));
                }
            }
        });

    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_WORKTIMESETTING:
                // HTTP_WORKTIMESETTING is the reply to the setWorkTime calls made from the picker
                // callbacks.
                ToastUtil.makeShortText(this,"设置成功");
                break;
            case HttpApi.HTTP_GETWORKTIME:
                WorkTime workTime= (WorkTime) o;
                // Both times are taken only when both are present. If either is null, the fields
                // stay null and the labels are unchanged, so an upload still needs two picks.
                if(workTime.getWorkStartTime()!=null&&workTime.getWorkEndTime()!=null){
                    workStartTime =workTime.getWorkStartTime();
                    workEndTime =workTime.getWorkEndTime();
                    workStartTime1 = DateUtil.getWorkTimte(workStartTime);
                    workEndTime1 = DateUtil.getWorkTimte(workEndTime);
                    tvSetsb.setText(workStartTime1);
                    tvSetxb.setText(workEndTime1);
                }
                break;
        }
    }


}
