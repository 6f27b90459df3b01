/*
 * Lets a consultant fill in and submit a report for one consultation. initView reads the
 * consultation id, client id, chat type and target name from the intent, then requests the
 * consultation record; onNext puts its consult count into tvAdvicenum. Age, education, family and
 * question type come from option pickers. Relationship, history and suggestion come from one
 * shared text dialog. Each choice is written into its TextView, so those views hold the form
 * state. planSubmit checks the views, copies them into the shared map and saves the report; on
 * success onNext posts an RxBus event chosen by the chat type and finishes with RESULT_OK.
 */
package com.lanrazo.cxktzxs.activity;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.http.httputil.RxBus;
import com.lanrazo.cxktzxs.model.ConsultationBean;
import com.lanrazo.cxktzxs.model.HistoryAdvicedetailModel;
import com.lanrazo.cxktzxs.model.TestData;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.lanrazo.cxktzxs.widget.MyDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdviceReportActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_femal)
    RadioButton rbFemal;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_questiontype)
    TextView tvQuestiontype;
    @BindView(R.id.tv_advicenum)
    TextView tvAdvicenum;
    @BindView(R.id.tv_family)
    TextView tvFamily;
    @BindView(R.id.tv_relationship)
    TextView tvRelationship;
    @BindView(R.id.tv_pasthistory)
    TextView tvPasthistory;
    @BindView(R.id.tv_dealsuggestion)
    TextView tvDealsuggestion;
    /**
     * One dialog instance serves all three free-text fields; each click retargets it through
     * setTitle.
     */
    private MyDialog dialog;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Built once in initPickers; each picker's callback writes the chosen text straight into its
     * TextView.
     */
    private OptionsPickerView agePicker, educationPicker, familyPicker, questionTypePicker;
    /**
     * Request parameters for saveReport. The sex listener and planSubmit both write into it, and
     * it is reused across submits, so a retry overwrites the same keys.
     */
    private Map<String, String> map;
    private List<String> typeAge, typeEducation, typeQuestiontype, typeFamily;
    private String type;
    /**
     * Expected to be "0", "1" or "2"; it is sent as the report's "type" and chooses which finish
     * event is broadcast after saving.
     */
    private String chatType;
    private HistoryAdvicedetailModel hm;
    private String consultId;
    private String userId;
    private String targetName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advicereport;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolbar);
        toolbar.setToolBar("咨询报告", false, "", R.drawable.ic_back, false, "", -1);
        initPickers();
        type = getIntent().getStringExtra("type");
        // Extras cxkt_data through cxkt_data4 carry, in order, the consultation id, the client's
        // user id, the chat type and the name shown in tvName.
        consultId = getIntent().getStringExtra("cxkt_data");
        userId = getIntent().getStringExtra("cxkt_data2");
        chatType = getIntent().getStringExtra("cxkt_data3");
        targetName = getIntent().getStringExtra("cxkt_data4");
        // The reply reaches onNext as HTTP_GETCONSULTATION and fills tvAdvicenum, which has no
        // picker or dialog of its own.
        HttpMethods.getInstance().getConsultation(mContext, getComp(), this,consultId);
        tvName.setText(targetName);
        dialog = new MyDialog(this, R.style.MyDialog);
        // initListener writes "sex" into this map, so initView has to run first or that put hits a
        // null map.
        map = new HashMap<>();

    }

    private void initPickers() {
        typeAge = TestData.getAge();
        // Every picker gets a single option list, so only the first column matters; pos1 and the
        // pos2/data2 arguments are ignored and data1 is copied as displayed text.
        agePicker=DialogUtil.getOpv(mContext, "", typeAge, new DialogUtil.OpDoWhat() {
            @Override
            public void doOne(int pos1, int pos2, String data1, String data2) {
                tvAge.setText(data1);
            }
        });
        typeEducation = TestData.getEducation();
        educationPicker=DialogUtil.getOpv(mContext, "", typeEducation, new DialogUtil.OpDoWhat() {
            @Override
            public void doOne(int pos1, int pos2, String data1, String data2) {
                tvEducation.setText(data1);
            }
        });
        typeFamily = TestData.getFamily();
        familyPicker=DialogUtil.getOpv(mContext, "", typeFamily, new DialogUtil.OpDoWhat() {
            @Override
            public void doOne(int pos1, int pos2, String data1, String data2) {
                tvFamily.setText(data1);
            }
        });
        typeQuestiontype = TestData.getQuestiontype();
        questionTypePicker=DialogUtil.getOpv(mContext, "", typeQuestiontype, new DialogUtil.OpDoWhat() {
            @Override
            public void doOne(int pos1, int pos2, String data1, String data2) {
                tvQuestiontype.setText(data1);
            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Seeds "1" so a report submitted without touching the radio group still has a sex. The
        // listener then maps rb_femal to "2" and any other checked id back to "1".
        map.put("sex", "1");
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_femal) {
                    map.put("sex", "2");
                } else {
                    map.put("sex", "1");
                }
            }
        });

    }

    @OnClick({R.id.tv_age, R.id.tv_education, R.id.tv_questiontype, R.id.tv_family, R.id.tv_relationship, R.id.tv_pasthistory, R.id.tv_dealsuggestion, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                planSubmit();
                break;
            case R.id.tv_age:
                DialogUtil.showDialog(agePicker);
                break;
            case R.id.tv_education:
                DialogUtil.showDialog(educationPicker);
                break;
            case R.id.tv_questiontype:
                DialogUtil.showDialog(questionTypePicker);
                break;
            case R.id.tv_family:
                DialogUtil.showDialog(familyPicker);
                break;
            case R.id.tv_relationship:

                // show() runs before setTitle, and setTitle receives the TextView this field uses,
                // letting one dialog fill whichever view was tapped.
                dialog.show();
                dialog.setTitle("人际关系", tvRelationship);
                break;
            case R.id.tv_pasthistory:
                dialog.show();
                dialog.setTitle("过往病史", tvPasthistory);
                break;
            case R.id.tv_dealsuggestion:
                dialog.show();
                dialog.setTitle("处理疏导办法", tvDealsuggestion);
                break;
        }
    }


    /**
     * The checks run in order and only the first failure is toasted. Age and consult count must
     * pass StringUtils.isNumeric. After that, none of the seven filled fields may still read the
     * placeholder "点击填写".
     */
    private void planSubmit() {
        if (!StringUtils.isNumeric(tvAge.getText().toString())) {
            ToastUtil.makeShortText(this, "请输入正确的年龄");
        } else if (!StringUtils.isNumeric(tvAdvicenum.getText().toString())) {
            ToastUtil.makeShortText(this, "请输入正确的咨询次数");
        } else if (!tvAge.getText().toString().equals("点击填写")
                &&!tvEducation.getText().toString().equals("点击填写")
                &&!tvQuestiontype.getText().toString().equals("点击填写")
                &&!tvFamily.getText().toString().equals("点击填写")
                &&!tvRelationship.getText().toString().equals("点击填写")
                &&!tvPasthistory.getText().toString().equals("点击填写")
                &&!tvDealsuggestion.getText().toString().equals("点击填写")
                ) {
                    // Values are sent as displayed text. The picker fields carry the option label
                    // itself, not its index.
                    map.put("age", tvAge.getText().toString());
                    map.put("education", tvEducation.getText().toString());
                    map.put("problem", tvQuestiontype.getText().toString());
                    map.put("family", tvFamily.getText().toString());
                    map.put("relationship", tvRelationship.getText().toString());
                    map.put("pastHistory", tvPasthistory.getText().toString());
                    map.put("processing", tvDealsuggestion.getText().toString());
                    map.put("type", chatType);
                    // reportId "0" and state "1" are fixed. consultUserId is the logged-in account
                    // from UserInfoBean, while userId is the client id from the intent.
                    map.put("reportId", "0");
                    map.put("consultId", consultId);
                    map.put("consultUserId",UserInfoBean.getInstance().getUserid());
                    map.put("userId", userId);
                    map.put("state", "1");
                    // Success comes back to onNext as HTTP_SAVEREPORT.
                    HttpMethods.getInstance().saveReport(this, getComp(), this, map);
                } else {
                    ToastUtil.makeShortText(this, "请填写完整的报告");
                }
            }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        // 10026: report saved, 10126: consultation info loaded
        if(httpcode== HttpApi.HTTP_SAVEREPORT){
            ToastUtil.makeShortText(this, "保存成功");
            // A chat type outside "0"–"2" sends no event, but the screen still reports RESULT_OK
            // and closes.
            if ("0".equals(chatType)) {
                RxBus.getInstance().send("finish_text_advice");
            } else if ("1".equals(chatType)) {
                RxBus.getInstance().send("finish_voice_advice");
            } else if ("2".equals(chatType)) {
                RxBus.getInstance().send("finish_video_advice");
            }
            setResult(RESULT_OK);
            finish();
        }else if(httpcode==HttpApi.HTTP_GETCONSULTATION){
            ConsultationBean bean=(ConsultationBean)o;
            // Concatenating with "" hands setText a String, so the count is shown as text and is
            // not looked up as a resource id.
            tvAdvicenum.setText(""+bean.getConsultCount());
        }
    }
}
