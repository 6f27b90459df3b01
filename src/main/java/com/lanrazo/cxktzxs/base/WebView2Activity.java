/*
 * Shows a question-and-answer web page in an X5 WebView and lets the user answer it with a typed
 * comment, a reply to an item on the page, or a recorded voice clip. initView sets a userId
 * cookie, loads the page and requests the content details so the content author's id is ready for
 * later comments. The page calls back through a JavaScript bridge named "appdowhat"; its reply
 * call opens the bottom bar and stores the reply target that tv_send later posts. Holding the
 * record button starts an MP3 recorder and a timer thread that report time and volume to a
 * main-thread Handler, with the state shared through the static Constant.RECODE_STATE; releasing
 * uploads the clip and posts it as a voice comment. Responses to the content, reply and comment
 * requests arrive in onNext, chosen by request code.
 */
package com.lanrazo.cxktzxs.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.BIgDetailBean;
import com.lanrazo.cxktzxs.model.CodeBean;
import com.lanrazo.cxktzxs.model.FileBean;
import com.lanrazo.cxktzxs.model.ReplyBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.KeyboardUtil;
import com.lanrazo.cxktzxs.util.NumberUtil;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.util.ViewFindUtils;
import com.lanrazo.cxktzxs.widget.AndroidBug5497Workaround;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.lanrazo.cxktzxs.widget.X5WebView;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WebView2Activity extends BaseActivity {

    private final static int FREE = 0;
    /**
     * Fixed page index passed to getContent, so only the first page of content details is
     * requested.
     */
    private final static int pageIndex = 0;
    /**
     * Timer thread started by mythread for each recording; it ends on its own once RECODE_STATE is
     * no longer RECORD_ING.
     */
    private Thread recordThread;

    /**
     * Starts true, is cleared on ACTION_DOWN and set again when the finger slides up past
     * mOffsetLimit; stopRecord uploads only while it is false.
     */
    private boolean isCancleRecored = true; // 是否取消录音 (上滑的时候)
    /**
     * Created together with mMediaRecorder on the first press that gets a non-empty path, then
     * reused by every later recording.
     */
    private File voicefile;
    /**
     * Built by getDialog2 on the first press and reused afterwards; getDialog2 also sets mStateIV,
     * mStateTV and mOffsetLimit, which the touch code relies on.
     */
    private Dialog recoreddialog;
    private View recoreddialogview;

    /**
     * 录制声音最后的一次Y轴的坐标
     */
    private float mLastTouchY;
    /**
     * 录制声音是向上 还是向下
     */
    private boolean mUpDirection;
    /**
     * 取消录制的偏移量
     */
    private float mOffsetLimit;
    /**
     * 录音对话框上的图标
     */
    private ImageView mStateIV;
    /**
     * 录音对话框上的文字
     */
    private TextView mStateTV;
    /**
     * Written by the timer thread from the recorder's volume and read on the main thread by
     * setDialogImage; stopRecord resets it to 0.
     */
    private double voiceValue;// 获取真实的音量
    /**
     * Whole seconds recorded plus "s", e.g. recodeTime 7.0f gives "7s"; it is sent as the comment
     * text of a voice comment.
     */
    private String voicelong;
    /**
     * Address returned by the upload under the "fileVoice" key, sent with the voice comment.
     */
    private String voiceurl;
    @BindView(R.id.btn_recored)
    Button btnRecored;
    @BindView(R.id.et_inputdata)
    EditText mEtInputdata;
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.webview_url)
    X5WebView webView;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Reply target parsed from the JSON the page passes to reply(); each call replaces the
     * previous one, and tv_send reads its fields.
     */
    private ReplyBean reply;
    /**
     * Upload form fields, created on the first upload and overwritten with the same keys each
     * time.
     */
    private Map<String, Integer> params;
    private String filePath;
    private String inputdata;
    /**
     * Static, so it is shared by all instances; the timer thread resets it to 0 at the start of
     * each recording and adds 1 per second.
     */
    private static float recodeTime = 0.0f;// 录音的时间
    private MP3Recorder mMediaRecorder;
    private String contentId;
    /**
     * Stays null until the HTTP_GETCONTENT response arrives in onNext.
     */
    private String contentUserId;
    /**
     * Content type string from the intent, turned into a number with NumberUtil.toInt for
     * getContent.
     */
    private String type;
    private String share_url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer1;
    }

    @Override
    protected void initView() {
        super.initView();
        AndroidBug5497Workaround.assistActivity(this);
        // The WebView is configured and the bridge registered before loadUrl below, so the first
        // page load already sees both.
        intiWebView();
        setDoWhatListener(this);
        type = getIntent().getStringExtra("cxkt_data");
        contentId = getIntent().getStringExtra("cxkt_data2");
        setToolbar(toolbar);
        toolbar.setToolBar("问答", true, "", R.drawable.ic_back, false, "", -1);
        // Page address built from the current user id (%1$s) and the content id (%2$s).
        share_url = String.format("https://app.chuxinketing.com/?from=singlemessage#/question-answers-v5/%1$s/%2$s/1", UserInfoBean.getInstance().getUserid(), contentId);
        // The cookie is written before loadUrl so the first request already carries it.
        syncCookie(share_url);
        Log.e("TAG", "loadUrl>>>" + share_url);
        webView.loadUrl(share_url);
        //评论要带上内容作者的id，从内容详情里取
        HttpMethods.getInstance().getContent(this, getComp(), this, contentId, NumberUtil.toInt(type), pageIndex);
    }

    /**
     * Turns on app cache, database and DOM storage, appends a fixed marker to the user agent, and
     * gives the page a client that refuses pages with certificate errors.
     */
    private void intiWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);//开启缓存功能
        webSettings.setDatabaseEnabled(true);//开启 database storage API 功能
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //获取userAgentString，在后面加上自定义的字符串
        String ua = webView.getSettings().getUserAgentString();
        webSettings.setUserAgentString(ua + "chuxinketing");
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler stops the load, so a page whose certificate fails is
                // never shown.
                sslErrorHandler.cancel();
            }
        });
    }

    /**
     * Writes a userId cookie for the url and reads the cookies back; returns true when the cookie
     * manager holds any cookie for that url. Below API 21 the store has to be flushed with
     * CookieSyncManager, while newer versions persist it on their own.
     */
    public boolean syncCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, "userId=" + UserInfoBean.getInstance().getUserid());
        String newCookie = cookieManager.getCookie(url);
        if (android.os.Build.VERSION.SDK_INT < 21) {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mContext);
            cookieSyncManager.sync();
        }
        return TextUtils.isEmpty(newCookie) ? false : true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnRecored.setOnTouchListener(new View.OnTouchListener() {// 按着说话
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the Button's own touch handling run; a Button is clickable,
                // so it still takes ACTION_DOWN and the MOVE and UP events keep arriving here.
                checkPer(v, event);
                return false;
            }
        });
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same rule as the hardware back key in onKeyDown: go back in web history first,
                // and close the screen only when there is none.
                if (webView.canGoBack()) { //表示按返回键 时的操作
                    webView.goBack(); //后退
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * type goes into "cxkt_data" and contentId into "cxkt_data2", the keys initView reads back.
     */
    public static void startActivity(Context context, String type, String contentId) {
        Intent intent = new Intent(context, WebView2Activity.class);
        intent.putExtra("cxkt_data", type);
        intent.putExtra("cxkt_data2", contentId);
        context.startActivity(intent);
    }

    private static final long ZOOM_CONTROLS_TIMEOUT =
            ViewConfiguration.getZoomControlsTimeout();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //录音中退出：停掉录音和计时线程
        if (Constant.RECODE_STATE == Constant.RECORD_ING) {
            Constant.RECODE_STATE = Constant.RECORD_NO;
            mMediaRecorder.stop();
        }
        //webview销毁
        AppContext.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.destroy();
            }
        }, ZOOM_CONTROLS_TIMEOUT + 1000);
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        // Forwards the activity's pause to the WebView so the page is paused together with the
        // screen.
        webView.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView that onPause paused.
        webView.onResume();

    }

    @SuppressLint("JavascriptInterface")
    public void setDoWhatListener(Context context) {

        JavascriptInterface mJavascriptInterface = new JavascriptInterface(context);
        // The bridge's name comes from its toString, "appdowhat", so page scripts call
        // window.appdowhat.reply(...).
        webView.addJavascriptInterface(mJavascriptInterface, mJavascriptInterface.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_close, R.id.tv_send, R.id.iv_footer_textvoice, R.id.tv_footer_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                // Hides the reply bar only; the stored reply target and any typed text are kept.
                llBottom.setVisibility(View.GONE);
                mEtInputdata.setFocusable(true);
                break;
            case R.id.tv_send:
                // Sends the typed text to the target saved by the page's reply() call; the reply
                // type becomes a string by concatenation, and the result comes back as
                // HTTP_REPLYQANDA.
                HttpMethods.getInstance().replyQandA(mContext, getComp(), this, reply.getType() + "",
                        UserInfoBean.getInstance().getUserid(), reply.getQandaId(),
                        reply.getReplyId(), reply.getToCommentId(), reply.getToUserId(),
                        mEtInputdata.getText().toString());
                break;
            case R.id.iv_footer_textvoice:
                // The icon's selected state is the mode: selected means voice, unselected means
                // text.
                ivFooterTextvoice.setSelected(!ivFooterTextvoice.isSelected());
                if (!ivFooterTextvoice.isSelected()) {//输入文字
                    btnRecored.setVisibility(View.GONE);
                    etInputdata1.setVisibility(View.VISIBLE);
                    tvFooterSend.setVisibility(View.VISIBLE);
                } else {//录音
                    btnRecored.setVisibility(View.VISIBLE);
                    etInputdata1.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the send button's space, so the footer does
                    // not change width between modes.
                    tvFooterSend.setVisibility(View.INVISIBLE);
                    KeyboardUtil.hideSoftKeyboard(this);
                }
                break;
            case R.id.tv_footer_send:
                // Concatenating with "" turns the Editable into a plain String.
                inputdata = etInputdata1.getText() + "";
                if (!TextUtils.isEmpty(inputdata)) {
                    // A plain text comment passes 0 here; the voice path in uploadFile passes 1
                    // with the duration and the uploaded file's address.
                    HttpMethods.getInstance().comment(mContext, getComp(), this, contentId, contentUserId, 0, 0, "", "", inputdata, "");
                } else {
                    ToastUtil.makeShortText(mContext, "请输入留言内容");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes back in the page history first and leaves the screen only
        // when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) { //表示按返回键 时的操作
            webView.goBack(); //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Object exposed to page scripts; its calls that touch views hand the work to the main looper.
     */
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void toNewMessage(final String replayid, final String replayname) {
            AppContext.mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });

        }


        @android.webkit.JavascriptInterface
        public void reply(final String json) {
            // 网页点击回复时弹出输入框并记录回复对象
            Handler mHandler = new Handler(Looper.getMainLooper());
            // View changes and keyboard calls must run on the main thread, hence the post.
            mHandler.post(new Runnable() {
                public void run() {
                    webView.requestFocus(View.FOCUS_DOWN);
                    mEtInputdata.setFocusable(true);
                    mEtInputdata.setFocusableInTouchMode(true);
                    mEtInputdata.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Moves focus to the reply field and toggles the soft keyboard so the user can
                    // type at once.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    Gson gson = new Gson();
                    // Parsing here, before the bar is shown, means tv_send always finds the target
                    // of the latest reply() call.
                    reply = gson.fromJson(json, ReplyBean.class);
                    llBottom.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Returns the bridge name used in addJavascriptInterface; the annotation also makes it
         * callable from the page.
         */
        @android.webkit.JavascriptInterface
        public String toString() {
            return "appdowhat";
        }

    }

    @Override
    public void onNext(Object data, int httpcode) {
        super.onNext(data, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_GETCONTENT:
                BIgDetailBean content = (BIgDetailBean) data;
                BIgDetailBean.ContentBean contentBean = content.getContent();
                // Kept as a string for the comment calls that need the content author's id.
                contentUserId = contentBean.getUserId() + "";
                break;
            case HttpApi.HTTP_REPLYQANDA:
                CodeBean codeBean = (CodeBean) data;
                if (codeBean.isSuccess()) {
                    ToastUtil.makeLongText(mContext, codeBean.getMessage());
                    mEtInputdata.setText("");
                    llBottom.setVisibility(View.GONE);
                    KeyboardUtil.hideSoftKeyboard(this);
                    // After a successful reply the bar is closed, the field cleared and the page
                    // reloaded to show the new reply.
                    webView.reload();
                } else {
                    ToastUtil.makeShortText(mContext, codeBean.getMessage());
                }
                break;
            case HttpApi.HTTP_COMMENT:
                ToastUtil.makeShortText(mContext, "提交成功");
                etInputdata1.setText("");
                KeyboardUtil.hideSoftKeyboard(this);
                // After a comment the page is asked to refresh its data through window.updateData
                // instead of being reloaded.
                webView.loadUrl("javascript:window.updateData()");
                break;
        }
    }

    @BindView(R.id.et_inputdata1)
    EditText etInputdata1;
    @BindView(R.id.iv_footer_textvoice)
    ImageView ivFooterTextvoice;
    @BindView(R.id.ll_bottom1)
    LinearLayout llBottom1;
    @BindView(R.id.tv_footer_send)
    TextView tvFooterSend;

    /**
     * Runs for every touch event on the record button; RxPermissions emits true only when both
     * recording and storage permissions are granted, and the event's action then picks press,
     * slide or release handling.
     */
    private void checkPer(final View view, final MotionEvent event) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A press during a recording that is already running only resets the slide
                        // tracking below and does not start a second recorder.
                        if (Constant.RECODE_STATE != Constant.RECORD_ING) {
                            if (recoreddialog == null) {
                                recoreddialog = getDialog2();
                            }

                            filePath = StringUtils.getPath(mContext);
                            if (!TextUtils.isEmpty(filePath)) {
                                if (mMediaRecorder == null) {
                                    voicefile = new File(filePath);
                                    mMediaRecorder = new MP3Recorder(voicefile);
                                }

                            }

                            // The state is set before the recorder starts so that the timer
                            // thread, started by mythread, finds RECORD_ING when it enters its
                            // loop.
                            Constant.RECODE_STATE = Constant.RECORD_ING;


                            mStateTV.setText("正在录音");
                            DialogUtil.showDialog(recoreddialog);
                            try {

                                mMediaRecorder.start();

                            } catch (IOException e) {
                                e.printStackTrace();
                                // On failure the state goes back to RECORD_NO and the dialog
                                // closes, and the return skips the timer thread.
                                Constant.RECODE_STATE = Constant.RECORD_NO;
                                DialogUtil.dissDialog(recoreddialog);
                                ToastUtil.makeShortText(mContext, "录音失败");
                                return;
                            }
                            mythread();
                        }

                        // The press position is the reference point for the slide-to-cancel checks
                        // in ACTION_MOVE.
                        mLastTouchY = event.getY();
                        mUpDirection = false;

                        isCancleRecored = false;
                        ((Button) view).setText(R.string.rc_audio_input_hover);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Slide up past the limit: with density 2.0 the limit is 300 px, so moving
                        // from y=800 to y=480 (320 px) enters the cancel state once, because
                        // mUpDirection blocks repeats.
                        if ((mLastTouchY - event.getY()) > mOffsetLimit && !mUpDirection) {
                            ToastUtil.makeShortText(mContext, "取消录音");
                            mStateIV.setImageResource(R.drawable.rc_ic_volume_cancel);
                            isCancleRecored = true;
                            mStateTV.setText("即将取消录音");
                            mUpDirection = true;
                            ((Button) view).setText(R.string.rc_audio_input);
                            // If the finger is still in the cancel state 500 ms later, recording
                            // stops; isCancleRecored is true then, so nothing is uploaded.
                            AppContext.mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isCancleRecored) {
                                        stopRecord();
                                    }
                                }
                            }, 500);
                        } else if (((event.getY() - mLastTouchY) > -mOffsetLimit) && mUpDirection) {
                            mUpDirection = false;
                            isCancleRecored = false;
                            mStateTV.setText("正在录音");
                            ((Button) view).setText(R.string.rc_audio_input_hover);
                        }


                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ToastUtil.makeShortText(mContext, "停止录音");
                        ((Button) view).setText(R.string.rc_audio_input);
                        // Release or cancel stops recording; stopRecord uploads only if the finger
                        // was not in the cancel state.
                        stopRecord();
                    }
                } else {
                    ToastUtil.makeShortText(mContext, "你拒绝了录音所需要的权限");
                }
            }
        });
    }

    private Dialog getDialog2() {
        // 算出录音状态更新的上限值，滑动录音过程中，手指移动的Y偏移量 大于此阀值后进入取消状态
        mOffsetLimit = getResources().getDisplayMetrics().density * 150;
        recoreddialogview = LayoutInflater.from(mContext).inflate(R.layout.dialog_voice, null);
        mStateIV = (ImageView) ViewFindUtils.find(recoreddialogview, R.id.dialog_img);
        mStateTV = (TextView) ViewFindUtils.find(recoreddialogview, R.id.tv_desc);
        return DialogUtil.getDialg(mContext, recoreddialogview);
    }

    /**
     * 录音结束
     */
    public void stopRecord() {
        // The state check makes the timer limit, the delayed cancel and the finger release stop a
        // recording only once.
        if (Constant.RECODE_STATE == Constant.RECORD_ING) {
            Constant.RECODE_STATE = Constant.RECODE_ED;
            DialogUtil.dissDialog(recoreddialog);

            mMediaRecorder.stop();
            voiceValue = 0.0;
            // recodeTime counts whole seconds from the timer thread, so a clip below
            // Constant.MIX_TIME is dropped and not uploaded.
            if (recodeTime < Constant.MIX_TIME) {
                ToastUtil.makeShortText(mContext, "录音时间太短");
                Constant.RECODE_STATE = Constant.RECORD_NO;
            } else {
                ToastUtil.makeShortText(mContext, "录音结束");

                if (!isCancleRecored && voicefile != null) {
                    uploadFile(voicefile);

                }
            }
            mStateIV.setImageResource(R.drawable.rc_ic_volume_1);
        }

    }

    /**
     * Maps the volume to one of seven icons on ranges that mostly double, e.g. 1000 falls in 800
     * to 1600 and shows volume_4; values exactly on a boundary such as 200.0, and values at 7000
     * or above, leave the current icon unchanged.
     */
    void setDialogImage() {
        if (!isCancleRecored) {
            Log.e(TAG, "voiceValue=" + voiceValue);
            if (voiceValue < 200.0) {
                mStateIV.setImageResource(R.drawable.rc_ic_volume_1);
            } else if (voiceValue > 200.0 && voiceValue < 400) {
                mStateIV.setImageResource(R.drawable.rc_ic_volume_2);
            } else if (voiceValue > 400.0 && voiceValue < 800) {
                mStateIV.setImageResource(R.drawable.rc_ic_volume_3);
            } else if (voiceValue > 800.0 && voiceValue < 1600) {
                mStateIV.setImageResource(R.drawable.rc_ic_volume_4);
            } else if (voiceValue > 1600.0 && voiceValue < 3200) {
                mStateIV.setImageResource(R.drawable.rc_ic_volume_5);
            } else if (voiceValue > 3200.0 && voiceValue < 5000) {
                mStateIV.setImageResource(R.drawable.rc_ic_volume_6);
            } else if (voiceValue > 5000.0 && voiceValue < 7000) {
                mStateIV.setImageResource(R.drawable.rc_ic_volume_7);
            }
        }
    }

    /**
     * Created on the main thread, so messages from the timer thread run there: what 0 stops the
     * recording, what 1 updates the duration text and the volume icon.
     */
    Handler imgHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    stopRecord();
                    break;
                case 1:
                    voicelong = (int) recodeTime + "s";
                    setDialogImage();
                    break;
                default:
                    break;
            }
        }
    };

    void mythread() {
        recordThread = new Thread(ImgThread);
        recordThread.start();
    }

    // 录音计时：每秒累加时长并刷新音量，超过最大时长则停止
    private Runnable ImgThread = new Runnable() {

        @Override
        public void run() {
            recodeTime = 0.0f;
            while (Constant.RECODE_STATE == Constant.RECORD_ING) {
                // A MAX_TIME of 0 turns the limit off; once the limit is reached, the stop request
                // goes to the main thread through imgHandle.
                if (recodeTime >= Constant.MAX_TIME && Constant.MAX_TIME != 0) {
                    imgHandle.sendEmptyMessage(0);
                } else {
                    try {
                        Thread.sleep(1000);
                        recodeTime += 1;
                        // The state is checked again after the sleep so that no volume is read
                        // from a recorder that was stopped during that second.
                        if (Constant.RECODE_STATE == Constant.RECORD_ING) {
                            voiceValue = mMediaRecorder.getVolume();
                            imgHandle.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Uploads the clip with the user id and type 40. When the response has code 1 and a non-empty
     * "fileVoice" address, the local file is deleted and a voice comment is posted, whose response
     * then arrives in onNext as HTTP_COMMENT.
     */
    private void uploadFile(File data) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("userId", NumberUtil.toInt(UserInfoBean.getInstance().getUserid()));
        params.put("type", 40);
        ResourceSubscriber<FileBean> subscriber = new ResourceSubscriber<FileBean>() {
            @Override
            public void onStart() {
                // The wait dialog shows when the request starts and is dismissed in onError or
                // onComplete.
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onNext(FileBean fileBean) {
                if (fileBean.code == 1) {
                    voiceurl = fileBean.data.get("fileVoice");
                    if (!TextUtils.isEmpty(voiceurl)) {
                        StringUtils.deleteFile(voicefile);
                        HttpMethods.getInstance().comment(mContext, getComp(), WebView2Activity.this, contentId,
                                contentUserId, 1, 0, "", "", voicelong, voiceurl);
                    } else {
                        ToastUtil.makeShortText(mContext, "上传失败");
                    }
                } else {
                    ToastUtil.makeShortText(mContext, fileBean.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                ToastUtil.makeShortText(mContext, "上传失败");
            }

            @Override
            public void onComplete() {
                dismissWaitDialog();
            }
        };
        HttpMethods.getInstance().uploadFile(this, subscriber, params, null, data);
        // The subscriber joins the container returned by getComp, together with the subscriptions
        // of the other requests.
        getComp().add(subscriber);
    }


}
