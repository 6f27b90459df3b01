/*
 * Shows the details of one past consultation. initView reads the consultation id, nickname, avatar
 * path, customer id and a type code from the intent. It shows the avatar and title right away and
 * requests the full record. When the record arrives, handleData fills the text fields and replaces
 * the customer id with the one from the server. Click handlers then pass the consultation id,
 * customer id, type and nickname on to the customer profile, chat record and report editing
 * screens.
 */
package com.lanrazo.cxktzxs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.HistoryAdvicedetailModel;
import com.lanrazo.cxktzxs.util.DateUtil;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.util.StringUtils;

import java.util.Date;

public class HistoryAdviceDetailActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_headimg)
    LinearLayout llHeadimg;
    @BindView(R.id.iv_headimg)
    ImageView ivHeadimg;
    @BindView(R.id.tv_acviceduration)
    TextView tvAcviceduration;
    @BindView(R.id.tv_advicefee)
    TextView tvAdvicefee;
    @BindView(R.id.tv_advicetime)
    TextView tvAdvicetime;
    @BindView(R.id.btn_recored)
    Button btnRecord;
    @BindView(R.id.tv_advicetime1)
    TextView tvAdvicetime1;
    @BindView(R.id.tv_advicenum)
    TextView tvAdvicenum;
    @BindView(R.id.tv_qustiontype)
    TextView tvQustiontype;
    @BindView(R.id.tv_customername)
    TextView tvCustomername;
    @BindView(R.id.tv_customersex)
    TextView tvCustomersex;
    @BindView(R.id.tv_customerage)
    TextView tvCustomerage;
    @BindView(R.id.tv_customereducation)
    TextView tvCustomereducation;
    @BindView(R.id.tv_customerfamily)
    TextView tvCustomerfamily;
    @BindView(R.id.tv_customersocial)
    TextView tvCustomersocial;
    @BindView(R.id.tv_pasthistory)
    TextView tvPasthistory;
    @BindView(R.id.tv_deal)
    TextView tvDeal;
    @BindView(R.id.change_report)
    TextView change;    //编辑报告
    @BindView(R.id.longtime_tv)
    TextView longtimeTv;
    /**
     * nickName and headImg come from the intent, so the title and avatar show before the detail
     * request returns.
     */
    private String nickName;
    private String headImg;
    private String consultId;
    /**
     * userId starts as the intent's "cxkt_data4" value and is overwritten by handleData once the
     * record loads.
     */
    private String userId;
    private HistoryAdvicedetailModel advicedetailModel;
    private TextView tvRight;
    /**
     * Read from the int extra "type", which defaults to 0 if absent. It is forwarded as a string
     * to the report editor.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historyconsulting;
    }
    @Override
    protected void initView() {
        super.initView();
        setTitleNoBar();
        /**
         * 咨询Id
         */
        consultId=getIntent().getStringExtra("cxkt_data");
        //获取用户昵称
        nickName=getIntent().getStringExtra("cxkt_data2");
        headImg=getIntent().getStringExtra("cxkt_data3");
        //在查看客户的历史咨询时的客户id
        userId=getIntent().getStringExtra("cxkt_data4");
        type = getIntent().getIntExtra("type", 0);
        // With no avatar path, an empty URL is passed so the image view is still handed to
        // GlideUtil.
        if(headImg!=null){
            GlideUtil.loadHeaderImg(ivHeadimg, StringUtils.getHeadImgUrl(headImg));
        }
        else{
            GlideUtil.loadHeaderImg(ivHeadimg, "");
        }
        tvTitle.setText(nickName);
        // Sent from initView, so the request starts as soon as the views are bound; the reply is
        // handled in onNext.
        HttpMethods.getInstance().getHistoryAdviceDetail(this,getComp(),this,consultId);
    }
    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        if(httpcode== HttpApi.HTTP_HISTORYADVICEDETAIL){
            advicedetailModel = (HistoryAdvicedetailModel) o;
            handleData(advicedetailModel);
        }

    }
    /**
     * A null model leaves every view as it is. Duration is shown as minutes plus a unit, and the
     * fee gets a currency sign and a fixed ".00", so an amount of 120 reads "￥120.00". The
     * creation time fills two separate views.
     */
    private void handleData(HistoryAdvicedetailModel advicedetailModel) {
        if(advicedetailModel!=null){
            tvAdvicetime.setText(advicedetailModel.getCreateTime());
            tvAcviceduration.setText(advicedetailModel.getActualTime()+"分钟");
            tvAdvicefee.setText("￥"+advicedetailModel.getTotalAmount()+".00");

            tvAdvicetime1.setText(advicedetailModel.getCreateTime());
            tvCustomername.setText(advicedetailModel.getNickName());
            tvAdvicenum.setText(advicedetailModel.getConsultCount()+"");

            tvCustomerage.setText(""+advicedetailModel.getAge());
            tvCustomereducation.setText(advicedetailModel.getEducation());
            tvQustiontype.setText(advicedetailModel.getProblem());
            tvCustomerfamily.setText(advicedetailModel.getFamily());
            tvCustomersocial.setText(advicedetailModel.getRelationship());
            tvPasthistory.setText(advicedetailModel.getPastHistory());
            tvDeal.setText(advicedetailModel.getProcessing());
            handleSex(advicedetailModel.getSex());
            // Concatenation yields a non-null string, so once a record loads, the null check in
            // the avatar click always passes and the server's id is used.
            userId = advicedetailModel.getUserId()+"";
        }
    }

    /**
     * Only the value 2 shows female; every other value, including 0, shows male.
     */
    private void handleSex(int sex) {
        if(sex==2){
            tvCustomersex.setText("女");
        }else{
            tvCustomersex.setText("男");
        }
    }

    /**
     * Parses both timestamps with the same pattern and turns the millisecond gap into whole
     * minutes, dropping any remainder. For example, 10:00:00 to 10:45:30 is 2,730,000 ms, which is
     * 2730 s and then 45 minutes.
     */
    private String handleDate(HistoryAdvicedetailModel advicedetailModel) {
        Date startDate = DateUtil.StringToDate(advicedetailModel.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        Date endDate = DateUtil.StringToDate(advicedetailModel.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        Long time=(endDate.getTime()-startDate.getTime())/1000/60;
        return String.valueOf(time);
    }

    @OnClick({R.id.ll_back, R.id.ll_headimg, R.id.btn_recored, R.id.change_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.ll_back:
                finish();
                break;
            //用户信息
            case R.id.ll_headimg:
                // Before the record loads, userId is still the intent value; if that is null,
                // tapping the avatar does nothing.
                if(userId!=null){
                    Intent intent=new Intent(HistoryAdviceDetailActivity.this, CustomerInfoActivity.class);
                    intent.putExtra("cxkt_data",userId);
                    startActivity(intent);
                }
                break;
            //聊天记录
            case R.id.btn_recored:
                // The chat history is looked up by consultation id alone.
                Intent intent=new Intent(HistoryAdviceDetailActivity.this, ChatRecordActivity.class);
                intent.putExtra("cxkt_data",consultId);
                startActivity(intent);
                break;
            case R.id.change_report:
                // The report editor gets the consultation id, customer id, type as text and
                // nickname under "cxkt_data" through "cxkt_data4".
                Intent inte = new Intent(HistoryAdviceDetailActivity.this,AdviceReportActivity.class);
                inte.putExtra("cxkt_data",consultId);
                inte.putExtra("cxkt_data2",userId);
                inte.putExtra("cxkt_data3",type+"");
                inte.putExtra("cxkt_data4",nickName);
                startActivity(inte);
                break;
        }
    }
}
