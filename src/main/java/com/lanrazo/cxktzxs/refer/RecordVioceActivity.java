/*
 * Records a voice reply while the user holds a button, lets them play it back, uploads the MP3 and
 * then posts it as a comment. Pressing the button creates the recorder, sets the shared
 * Constant.RECODE_STATE to RECORD_ING, shows the mic dialog and starts ImgThread. That thread
 * counts seconds and posts messages to imgHandle, which updates the time label on the UI thread or
 * stops recording at the limit. Releasing the button stops the recorder. Submit uploads the file;
 * on success the comment request is sent, and its HTTP_COMMENT reply closes this screen and
 * NewMessageActivity.
 */
package com.lanrazo.cxktzxs.refer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.activity.NewMessageActivity;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.FileBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.mp3.AudioPlayer;
import com.lanrazo.cxktzxs.util.AppManager;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.NumberUtil;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.util.ViewFindUtils;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.czt.mp3recorder.MP3Recorder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 录音
 */
public class RecordVioceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    @BindView(R.id.tv_recordtime)
    TextView mTvRecordtime;
    @BindView(R.id.rl_voice)
    RelativeLayout mRlVoice;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.ll_sumit)
    LinearLayout mLlSumit;
    @BindView(R.id.btn_recored)
    Button mBtnRecored;
    @BindView(R.id.rl_play)
    RelativeLayout rl_play;

    /**
     * Plays the recorded file; its handler in initData gets progress as message 1 and shows it as
     * seconds.
     */
    private AudioPlayer audioPlayer;

    /**
     * Reassigned from StringUtils.getPath on every press; playRecord checks this path, not
     * voicefile.
     */
    private String filePath;
    /**
     * Created together with mRecorder only on the first press, when mRecorder is still null; later
     * presses reuse both.
     */
    private File voicefile;
    /**
     * voicelong is whole seconds plus "s", for example "7s", and is sent with the comment.
     * voiceurl comes from the upload reply's "fileVoice" entry.
     */
    private String voicelong, voiceurl;
    private Thread recordThread;
    private MP3Recorder mRecorder;

    /**
     * Form fields for the upload, created once and overwritten on each submit.
     */
    private Map<String, Integer> params;
    private Dialog dialog;
    private View dialogview;
    private ImageView dialog_img;

    /**
     * Filled from intent extras in initView; startA writes them, and they are passed on to the
     * comment request.
     */
    private String replayid, contentid, replayname, contentUserId;

    /**
     * Both are static, so every instance shares them. recodeTime counts whole seconds of the
     * current take.
     */
    private static double voiceValue = 0.0;
    private static float recodeTime = 0.0f; // 录音的时间

    // 录音时 显示Dialog界面
    Handler imgHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The state check makes this a no-op if ACTION_UP already stopped the take.
                    // Unlike ACTION_UP, this path always ends in RECORD_NO and does not reset
                    // voiceValue.
                    if (Constant.RECODE_STATE == Constant.RECORD_ING) { // 停止录音
                        Constant.RECODE_STATE = Constant.RECODE_ED;
                        DialogUtil.dissDialog(dialog);
                        mRecorder.stop();

                        // A take shorter than MIX_TIME seconds leaves rl_play as it was, so it
                        // cannot be submitted from this stop.
                        if (recodeTime < Constant.MIX_TIME) {
                            ToastUtil.makeShortText(mContext,"录音时间太短");
                        } else {
                            ToastUtil.makeShortText(mContext,"录音结束");
                            rl_play.setVisibility(View.VISIBLE);
                        }
                        Constant.RECODE_STATE = Constant.RECORD_NO;
                    }
                    break;
                case 1:
                    // Casts the float count, so recodeTime 7.0 shows as "7s". The same text is
                    // later sent as the voice length.
                    voicelong=(int)recodeTime + "s";
                    mTvRecordtime.setText(voicelong);
                    setDialogImage();
                    break;

            }
        }
    };

    /**
     * @Title: 录音时显示Dialog上的麦克风和录音时间
     */
    void setDialogImage() {

        if (voiceValue < 200.0) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 200.0 && voiceValue < 400) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 400.0 && voiceValue < 800) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 800.0 && voiceValue < 1600) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 1600.0 && voiceValue < 3200) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 3200.0 && voiceValue < 5000) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 5000.0 && voiceValue < 7000) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 7000.0 && voiceValue < 10000.0) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 10000.0 && voiceValue < 14000.0) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 14000.0 && voiceValue < 17000.0) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 17000.0 && voiceValue < 20000.0) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 20000.0 && voiceValue < 24000.0) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 24000.0 && voiceValue < 28000.0) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        } else if (voiceValue > 28000.0) {
            dialog_img.setImageResource(R.drawable.ic_voice3);
        }
    }

    /**
     * Runs on recordThread and loops only while the state is RECORD_ING.
     */
    private Runnable ImgThread = new Runnable() {

        public void run() {

            // Reset here rather than on press, so a take's length is measured from when this
            // thread starts.
            recodeTime = 0.0f;
            while (Constant.RECODE_STATE == Constant.RECORD_ING) {
                // A MAX_TIME of 0 turns the limit off. At the limit it sends message 0 without
                // sleeping and keeps looping until the handler changes the state.
                if (recodeTime >= Constant.MAX_TIME && Constant.MAX_TIME != 0) {
                    imgHandle.sendEmptyMessage(0);

                } else {
                    try {
                        Thread.sleep(1000);
                        recodeTime += 1;
                        // Checked again after the sleep because ACTION_UP may have stopped the
                        // recorder during it. This avoids a volume read and a tick after the take
                        // ended.
                        if (Constant.RECODE_STATE == Constant.RECORD_ING) {
                            voiceValue = mRecorder.getVolume();
                            imgHandle.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar);
        // Sets the title from R.string.newmessage and shows a back icon.
        mToolbar.setToolBar(R.string.newmessage, true, -1, R.drawable.ic_back, true, -1, -1);

        // The extra keys match those written in startA, whose parameter order differs from the
        // order of the keys.
        replayname = getIntent().getStringExtra("cxkt_data");
        contentid = getIntent().getStringExtra("cxkt_data2");
        replayid = getIntent().getStringExtra("cxkt_data3");
        contentUserId = getIntent().getStringExtra("cxkt_data4");

        // The reply target's name is shown only when replying to a specific entry, that is when
        // replayid is set.
        if (TextUtils.isEmpty(replayid)) {
            mTvRemind.setVisibility(View.GONE);
        } else {
            mTvRemind.setVisibility(View.VISIBLE);
            mTvRemind.setText(replayname);
        }

    }

    @Override
    protected void initListener() {
        // 录音按钮事件监听
        mBtnRecored.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Ignores a second press while already recording.
                        if (Constant.RECODE_STATE != Constant.RECORD_ING) {
                            filePath = StringUtils.getPath(mContext);
                            if (!TextUtils.isEmpty(filePath) && mRecorder == null) {
                                voicefile = new File(filePath);
                                mRecorder = new MP3Recorder(voicefile);
                            }
                            // Set before start() so ImgThread's loop condition holds once it
                            // starts. It is reverted if start() throws.
                            Constant.RECODE_STATE = Constant.RECORD_ING;
                            DialogUtil.showDialog(dialog);
                            try {
                                mRecorder.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Constant.RECODE_STATE = Constant.RECORD_NO;
                                DialogUtil.dissDialog(dialog);
                                ToastUtil.makeShortText(mContext, "录音失败");
                                // Leaving the switch here skips mythread, so no ticker runs after
                                // a failed start.
                                break;
                            }
                            mythread();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Acts only if still recording; if message 0 already stopped the take, the
                        // release does nothing.
                        if (Constant.RECODE_STATE == Constant.RECORD_ING) {
                            Constant.RECODE_STATE = Constant.RECODE_ED;
                            DialogUtil.dissDialog(dialog);
                            mRecorder.stop();

                            voiceValue = 0.0;
                            // A short take goes straight back to RECORD_NO. A long enough one
                            // stays RECODE_ED and reveals the play panel that submit requires.
                            if (recodeTime < Constant.MIX_TIME) {
                                ToastUtil.makeShortText(mContext,"录音时间太短");
                                Constant.RECODE_STATE = Constant.RECORD_NO;
                            } else {
                                ToastUtil.makeShortText(mContext,"录音结束");
                                rl_play.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Asks for microphone and storage access in one request. The single Boolean is false if any
     * permission is denied, which only shows a toast and does not block the record button.
     */
    private void checkPer() {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions.request("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ToastUtil.makeShortText(mContext,"请打开权限");
                        }
                    }
        });

    }

    /**
     * A new thread is started for each take, and it ends once the state leaves RECORD_ING.
     */
    void mythread() {
        recordThread = new Thread(ImgThread);
        recordThread.start();
    }

    @Override
    protected void initData() {
        // The dialog is built once here and reused for every take.
        dialogview = LayoutInflater.from(mContext).inflate(R.layout.dialog_voice, null);
        dialog_img = ViewFindUtils.find(dialogview, R.id.dialog_img);
        dialog = DialogUtil.getDialg(mContext, dialogview);

        audioPlayer = new AudioPlayer(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Integer division drops the remainder, so 4500 shows as "4s".
                        mTvRecordtime.setText((NumberUtil.toInt(msg.obj) / 1000) + "s");
                        break;
                }
            }
        });

        // Runs after the dialog and player are created, so a denied permission leaves the screen
        // usable.
        checkPer();
    }

    private void playRecord() {
        // Plays only if the current path names an existing file.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            audioPlayer.playUrl(filePath);
        } else {
            ToastUtil.makeShortText(mContext,"文件不存在");
        }

    }

    /**
     * 播放、删除、提交按钮监听
     */
    @OnClick({R.id.rl_voice, R.id.iv_delete, R.id.ll_sumit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_voice:
                playRecord();
                break;
            case R.id.iv_delete:
                // Hiding the play panel is what makes submit refuse until a new take. The file
                // itself is not removed.
                rl_play.setVisibility(View.GONE);
                if (!audioPlayer.isPause()) {
                    audioPlayer.isPause();
                }
                break;
            case R.id.ll_sumit:
                // Needs both a file and a visible play panel, that is a take at least MIX_TIME
                // long that was not deleted.
                if (voicefile != null && rl_play.getVisibility() == View.VISIBLE) {
                    uploadFile(voicefile);
                } else {
                    ToastUtil.makeShortText(mContext,"请录音");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are created lazily, so each may still be null here.
        if (mRecorder != null) {
            mRecorder.release();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }

    }

    /**
     * 上传文件
     */
    private void uploadFile(File file) {
        if (params == null) {
            params = new HashMap<>();
        }
        // The user id is converted to an int because the map holds Integer values.
        params.put("userId", NumberUtil.toInt(UserInfoBean.getInstance().getUserid()));
        params.put("type", 40);
        ResourceSubscriber<FileBean> fileResourceSubscriber = new ResourceSubscriber<FileBean>() {
            @Override
            public void onStart() {
                // The wait dialog shows before the request starts and is dismissed in both onError
                // and onComplete.
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onNext(FileBean fileBean) {
                // A code of 1 means success. Any other code shows the server's message and sends
                // no comment.
                if (fileBean.code == 1) {
                    voiceurl = fileBean.data.get("fileVoice");
                    if (!TextUtils.isEmpty(voiceurl)) {
                        // The comment reply comes back through onNext(Object, int) with
                        // HTTP_COMMENT.
                        HttpMethods.getInstance().comment(mContext, getComp(), RecordVioceActivity.this,
                                contentid, contentUserId, 1, 0, "", replayid, voicelong, voiceurl);
                    } else {
                        ToastUtil.makeShortText(mContext, "上传失败");
                    }
                } else {
                    ToastUtil.makeShortText(mContext, fileBean.message);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Failures only close the wait dialog and give no message.
                dismissWaitDialog();
            }

            @Override
            public void onComplete() {
                dismissWaitDialog();
            }
        };
        HttpMethods.getInstance().uploadFile(this, fileResourceSubscriber, params, null, file);
        // Added to the same container that is also passed to the comment request.
        getComp().add(fileResourceSubscriber);
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_COMMENT: //评论
                AppManager.getAppManager().finishActivity(NewMessageActivity.class);
                finish();
                break;
        }
    }

    /**
     * Opens the recorder with request code 200, so the caller gets a result callback when this
     * screen finishes.
     */
    public static void startA(BaseActivity activity, String contentid, String replayid, String contentUserId, String replayname) {
        Intent intent = new Intent(activity, RecordVioceActivity.class);
        intent.putExtra("cxkt_data", replayname);
        intent.putExtra("cxkt_data2", contentid);
        intent.putExtra("cxkt_data3", replayid);
        intent.putExtra("cxkt_data4", contentUserId);
        activity.startActivityForResult(intent, 200);
    }
}
