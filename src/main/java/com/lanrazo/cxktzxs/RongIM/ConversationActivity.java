/*
 * Shows a Rong IM conversation screen and, for private chats, runs a timed consultation around it.
 * initView reads the conversation type from the last path segment of the launching Intent's data
 * URI. Group chats show the signed-in user's header and the topic title. Private chats start a
 * countdown to the URI's endtime and request the list of finish reasons from the server.
 * initListener branches on isGroup, topicId and consultId, which initView sets, and installs a
 * MySendMessageListener that mirrors sent messages to the backend. Either the countdown running
 * out or a picked finish reason calls finishAdvice, and its HTTP_ADVICEFINISH result in onNext
 * leads to AdviceReportActivity.
 */
package com.lanrazo.cxktzxs.RongIM;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.activity.AdviceReportActivity;
import com.lanrazo.cxktzxs.activity.CustomerInfoActivity;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.http.httputil.RxBus;
import com.lanrazo.cxktzxs.model.PrivateChat;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.DateUtil;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.DisplayUtil;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.util.ViewFindUtils;
import com.lanrazo.cxktzxs.widget.CounterDown;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.callkit.BaseCallActivity;
import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationActivity extends BaseActivity {

    @BindView (R.id.ll_back)
    LinearLayout llBack;
    @BindView (R.id.ll_finish)
    LinearLayout llFinish;
    @BindView (R.id.am_left_tv)
    TextView amLeftTv;
    @BindView (R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView (R.id.iv_header)
    ImageView ivHeader;
    @BindView (R.id.tv_iddata)
    TextView tvIddata;
    @BindView (R.id.tv_name)
    TextView tvName;
    @BindView (R.id.tv_time)
    TextView tvTime;
    @BindView (R.id.ll_userinfo)
    LinearLayout llUserinfo;
    @BindView (R.id.toolbarbg)
    FrameLayout toolbarbg;
    @BindView (R.id.am_right_tv)
    TextView amRightTv;
    @BindView (R.id.tv_topic)
    TextView tvTopic;
    @BindView (R.id.ll_title)
    LinearLayout llTitle;

    private String consultId;
    private String endTime;
    private String tagetId;
    private String tagetName;
    private String topicId;
    private String topicTitle;
    private boolean isGroup;
    private MySendMessageListener sendMessageListener;
    private CounterDown counterDown;
    private Long countDownMillis;
    private List<String> finishReson = new ArrayList<>();
    private OptionsPickerView optionsPickerView;
    private int chatType;


    @Override
    protected int getLayoutId() {
        return R.layout.conversation;
    }

    @Override
    protected void initView() {
        super.initView();

        // Inflates a spacer and gives it the status bar's height (the layout params of view_title,
        // resized, are set on the spacer). It goes in at index 0 of llTitle so the title row sits
        // below the status bar.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.statusheight_layout, null);
        View view_title = ViewFindUtils.find(childView, R.id.view_title);
        ViewGroup.LayoutParams layoutParams = view_title.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(mContext);
        childView.setLayoutParams(layoutParams);
        llTitle.addView(childView, 0);


        Intent intent = getIntent();

        // The conversation type comes from the URI's last path segment, upper-cased; for example
        // "private" becomes PRIVATE. valueOf throws IllegalArgumentException for a segment that
        // names no type, and getData() must not be null.
        Conversation.ConversationType mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));


        // Group chats hide the plain title row and show the own-user header bar with avatar, ID
        // and nickname. Private chats hide that header bar instead.
        if (mConversationType == Conversation.ConversationType.GROUP) {
            //如果是群组
            isGroup = true;
            rlTitle.setVisibility(View.GONE);
            DisplayUtil.setLeftImg(amLeftTv, R.drawable.ic_back);
            GlideUtil.loadCircleImg(ivHeader, StringUtils.getHeadImgUrl(UserInfoBean.getInstance().getHeadImg()));
            tvIddata.setText("ID:" + UserInfoBean.getInstance().getUserid());
            tvName.setText(UserInfoBean.getInstance().getNickName());
            amRightTv.setVisibility(View.GONE);
            tvTopic.setVisibility(View.VISIBLE);
        } else {
            toolbarbg.setVisibility(View.GONE);
        }

        // Both are called for every conversation. privateChat does nothing when isGroup is true,
        // while groupChat also runs for private chats, so topicId then holds the private target's
        // id.
        privateChat();
        groupChat();

    }

    private void groupChat() {

        topicId = getIntent().getData().getQueryParameter("targetId");
        topicTitle = getIntent().getData().getQueryParameter("title");

        // startPrivateChat passes an empty title, so private chats get "" here; tvTopic is only
        // made visible for groups.
        if (topicTitle != null) {
            tvTopic.setText(topicTitle);
        }

    }

    private void privateChat() {

        if (!isGroup) {
            // Requests the finish reasons and builds the picker before the countdown starts, so
            // the picker exists before ll_finish can be tapped.
            dialogPrepare();

            // The chat type is the static value left by the last RongIMUtil.setMyExtensionModule
            // call, not a value read from this Intent.
            chatType = RongIMUtil.getChatType();
            tagetId = getIntent().getData().getQueryParameter("targetId");
            consultId = getIntent().getData().getQueryParameter("consultid");
            tagetName = getIntent().getData().getQueryParameter("targetNAME");
            endTime = getIntent().getData().getQueryParameter("endtime");
            // The countdown length in milliseconds is derived from the endtime query parameter by
            // DateUtil.chatCountDown.
            countDownMillis = DateUtil.chatCountDown(endTime);

            counterDown = new CounterDown(countDownMillis, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTime.setText(toClock(millisUntilFinished));
                    // Shows the non-cancelable five-minute notice only on the tick whose remaining
                    // time equals exactly 300,000 ms (5 × 60 × 1000).
                    if (millisUntilFinished == 5 * 60 * 1000) {
                        new AlertDialog
                                .Builder(ConversationActivity.this)
                                .setMessage("咨询时间还有5分钟")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create().show();
                    }
                }

                @Override
                public String toClock(long ms) {
                    return super.toClock(ms);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // When time runs out, the finish request is sent only if no earlier
                    // finishAdvice has already succeeded, for example after the user picked a
                    // reason.
                    if (!isUsedfinishAdvice) {
                        goAddReport();
                    }
                }
            };

            counterDown.start();
        }
    }

    private void goAddReport() {
        ToastUtil.makeShortText(this, "咨询时间已到,请填写咨询报告");
        // Ends the consultation with a fixed reason meaning "consultation time is up". The
        // server's reply comes back to onNext as HTTP_ADVICEFINISH.
        HttpMethods.getInstance().finishAdvice(this, getComp(), this, consultId, "咨询时间已到");
    }

    private void dialogPrepare() {

        // The reasons returned by this request are appended to finishReson in onNext. The picker
        // below is built over that same list.
        HttpMethods.getInstance().getAdviceDetailOfFinish(this, getComp(), this);
        optionsPickerView = DialogUtil.getOpv(mContext, "选择结束原因", finishReson, new DialogUtil.OpDoWhat() {
            @Override
            public void doOne(int pos1, int pos2, String data1, String data2) {
                // data1 is the text of the chosen reason, sent as the finish reason. A picker
                // choice after a successful finish is ignored.
                if (!isUsedfinishAdvice) {
                    HttpMethods.getInstance().finishAdvice(ConversationActivity.this, getComp(), ConversationActivity.this, consultId, data1);
                }
            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();

        if (isGroup) {
            // A chatType of 0 makes the listener post to the group endpoint keyed by topicId;
            // private chats pass 1 with consultId.
            sendMessageListener = new MySendMessageListener(this, 0, topicId);
            RongIM.getInstance().setSendMessageListener(sendMessageListener);//消息发送监听器,发给服务器
        } else {
            sendMessageListener = new MySendMessageListener(this, 1, consultId);
            RongIM.getInstance().setSendMessageListener(sendMessageListener);//消息发送监听器,发给服务器

            // Listens on RxBus for PrivateChat events. Only an event whose consultId matches this
            // screen and whose type is 1 ends it: it shows a toast, hangs up any active call,
            // stops the ring and closes the activity.
            Disposable subscribe = RxBus.getInstance().toObservale(PrivateChat.class).subscribe(new Consumer<PrivateChat>() {
                @Override
                public void accept(PrivateChat pc) throws Exception {
                    if (pc.consultId.equals(consultId)) {
                        if (pc.type == 1) {
                            ToastUtil.makeShortText(mContext, "咨询已结束");
                            //挂断当前通话
                            if (RongCallClient.getInstance().getCallSession() != null) {
                                RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
                                BaseCallActivity baseCallActivity = new BaseCallActivity();
                                baseCallActivity.stopRing();
                            }
                            finish();
                            return;
                        }
                    }

                }
            });

            // The subscription is registered with getComp(), the same container the HTTP calls in
            // this activity use.
            getComp().add(subscribe);

        }
    }

    @OnClick ({R.id.ll_back, R.id.ll_finish, R.id.ll_userinfo,R.id.am_left_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.am_left_tv:
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_finish:
                // The two fixed reasons are added only while the list is still empty. If the
                // server's reasons arrive later, onNext appends them after these two.
                if (finishReson.size() == 0) {
                    finishReson.add("用户语音攻击");
                    finishReson.add("与用户协商一致");
                }
                DialogUtil.showDialog(optionsPickerView);
                break;
            case R.id.ll_userinfo:
                Intent intent = new Intent(ConversationActivity.this, CustomerInfoActivity.class);
                // The target user's id is handed to CustomerInfoActivity under the "cxkt_data"
                // key.
                intent.putExtra("cxkt_data", tagetId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onNext(Object data, int httpcode) {
        super.onNext(data, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_SENDCHATMSG:
                String sendChatMsg = (String) data;
                break;
            case HttpApi.HTTP_SENDGROUPMSG:
                String sendGroupChatMsg = (String) data;
                break;
            case HttpApi.HTTP_ADVICEDETAILOFFINISH:
                // Appends each server-supplied reason to the existing list, so any defaults
                // already added stay first.
                List<String> tempList = (List<String>) data;
                for (int i = 0; i < tempList.size(); i++) {
                    finishReson.add(tempList.get(i));
                }
                break;
            case HttpApi.HTTP_ADVICEFINISH:
                // Set before leaving, so the countdown's onFinish and the picker no longer send
                // another finishAdvice.
                isUsedfinishAdvice = true;
                toReportActivity();
                break;
        }
    }

    private boolean isUsedfinishAdvice = false;

    private void toReportActivity() {
        Intent intent;
        // Broadcasts a finish event named after the chat type, so other subscribers can react to
        // the end of a text, voice or video consultation.
        if (chatType == Constant.CHAT_TEXT) {
            RxBus.getInstance().send("finish_text_advice");
        }
        if (chatType == Constant.CHAT_VOICE) {
            RxBus.getInstance().send("finish_voice_advice");
        }
        if (chatType == Constant.CHAT_VIDEO) {
            RxBus.getInstance().send("finish_video_advice");
        }
        // Closes this screen and opens the report. The extras carry the consult id, the target id,
        // the chat type as a string and the target name.
        finish();
        intent = new Intent(ConversationActivity.this, AdviceReportActivity.class);
        intent.putExtra("cxkt_data", consultId);
        intent.putExtra("cxkt_data2", tagetId);
        intent.putExtra("cxkt_data3", "" + chatType);
        intent.putExtra("cxkt_data4", tagetName);

        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back hangs up any active call first, then falls through to the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出时挂断
            if (RongCallClient.getInstance().getCallSession() != null) {
                RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the global send listener so RongIM stops calling into this activity. Cancelling
        // the countdown stops onTick and onFinish from running after destroy.
        if (sendMessageListener != null) {
            RongIM.getInstance().setSendMessageListener(null);
            sendMessageListener = null;
        }
        if (counterDown != null) {
            counterDown.cancel();
        }
    }
}
