/*
 * Robolectric tests of consultation work: the three lists on the advice tab, the chat screen and
 * ending it, the report form, past consultations with their chat record, the customer profile, and
 * being logged out by another device. Shared helpers drive the UI as a user would. list waits for
 * a page to show an ongoing consultation, pick and write fill a report field through its wheel
 * picker or text dialog, pull performs a pull-to-refresh, and launch holds back main-thread Rx
 * results until the first layout pass. Results are checked through started intents, visible text
 * as TestApp.texts returns it, and backend state.
 */
package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.lanrazo.cxktzxs.RongIM.ConversationActivity;
import com.lanrazo.cxktzxs.activity.AdviceReportActivity;
import com.lanrazo.cxktzxs.activity.ChatRecordActivity;
import com.lanrazo.cxktzxs.activity.CustomerInfoActivity;
import com.lanrazo.cxktzxs.activity.HistoryAdviceDetailActivity;
import com.lanrazo.cxktzxs.fragment.AdviceFragment;
import com.lanrazo.cxktzxs.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/** Consultations: the lists, the chat and its end, the report, past consultations, the customer profile. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationJobsTest {

    @Before
    public void setUp() {
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    /** The list of tab 0's page (0 text, 1 voice, 2 video), once it shows its ongoing consultation. */
    static RecyclerView list(MainActivity main, int page) {
        // The page index is also used as the index into the fragment's fragmentList, so the order
        // 0 text, 1 voice, 2 video has to match both the pager and that list.
        AdviceFragment advice = (AdviceFragment) main.getSupportFragmentManager().findFragmentByTag("chuxinbbszxs0");
        ((ViewPager) advice.getView().findViewById(R.id.view_pager)).setCurrentItem(page);
        RecyclerView list = advice.fragmentList.get(page).getView().findViewById(R.id.recycleview);
        // Waiting for the ongoing status means the returned list already holds the backend's first
        // answer.
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains("咨询中")));
        return list;
    }

    static void tapHeader(RecyclerView list) {
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
    }

    /**
     * Each step idles the main looper for 100ms, so the picker dialog exists before it is read and
     * the choice is applied before the next field. The item argument is a zero-based index into
     * the wheel.
     */
    static void pick(Activity activity, int viewId, int item) {
        activity.findViewById(viewId).performClick();
        TestApp.idle(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(item);
        picker.findViewById(R.id.btnSubmit).performClick();
        TestApp.idle(100);
    }

    /**
     * Text fields open a dialog with MyDialog's layout ids. Confirming with empty or blank text
     * would leave the field unchanged.
     */
    static void write(Activity activity, int viewId, String text) {
        activity.findViewById(viewId).performClick();
        TestApp.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_mydialog_content)).setText(text);
        dialog.findViewById(R.id.tv_mydialog_confirm).performClick();
        TestApp.idle(100);
    }

    static String texts(Activity activity) {
        return TestApp.texts(activity.getWindow().getDecorView());
    }

    /**
     * Opens as a device launches it: there the first layout pass (which adds a pager's first pages) always comes
     * before any network answer, while ActivityController idles between the lifecycle steps; so answers wait for it.
     */
    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<Runnable> held = new ArrayList<>();
        // A one-element array lets the executor lambda see the gate flip from closed to open.
        final boolean[] open = {false};
        // Until the gate opens, each task that Rx schedules on the main thread is queued in held.
        // After that it is posted straight to the main looper. Queuing and the flip with its flush
        // run under the same lock, so no new task can be posted ahead of the queued ones.
        final Executor gate = r -> {
            synchronized (held) {
                if (open[0]) {
                    main.post(r);
                } else {
                    held.add(r);
                }
            }
        };
        // Only schedulers requested while the activity is being opened go through the gate. The
        // handler is reset in finally, so later requests get the normal main thread even if
        // opening throws.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.from(gate));
        T activity;
        try {
            activity = TestApp.open(cls, intent);
        } finally {
            RxAndroidPlugins.reset();
        }
        // The flush posts tasks in arrival order, preserving the order of the answers. The 300ms
        // idle that follows lets them run and update the screen.
        synchronized (held) {
            open[0] = true;
            for (Runnable r : held) main.post(r);
        }
        TestApp.idle(300);
        return activity;
    }

    @Test
    public void videoChatEndsWithAReasonAndItsReportIsSavedAndShown() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        RecyclerView video = list(main, 2);
        assertTrue(TestApp.texts(video).contains("晴天|咨询中"));
        tapHeader(video);
        Activity chat = TestApp.openStarted(main);
        assertTrue(chat instanceof ConversationActivity);
        // The time label is checked only for its two-digit colon form, because its value depends
        // on the clock.
        assertTrue(((TextView) chat.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        chat.findViewById(R.id.ll_userinfo).performClick();
        Intent profile = TestApp.awaitStarted(chat);
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("20003", profile.getStringExtra("cxkt_data"));

        TestApp.idle(300);
        // Choosing item 1 in the end picker ends the chat with that reason, which the backend then
        // stores as endReason.
        pick(chat, R.id.ll_finish, 1);
        Intent toReport = TestApp.awaitStarted(chat);
        // The report screen receives the consultation id, the customer id, the type as a string (2
        // here, from the video page) and the customer name in the numbered extras.
        assertEquals(AdviceReportActivity.class.getName(), toReport.getComponent().getClassName());
        assertEquals("30003", toReport.getStringExtra("cxkt_data"));
        assertEquals("20003", toReport.getStringExtra("cxkt_data2"));
        assertEquals("2", toReport.getStringExtra("cxkt_data3"));
        assertEquals("晴天", toReport.getStringExtra("cxkt_data4"));
        assertTrue(chat.isFinishing());
        assertEquals("用户长时间未回复", MainShellJobsTest.consult(30003).get("endReason").getAsString());
        // The video list drops the ongoing status once the consultation has ended.
        assertTrue(TestApp.await(() -> !TestApp.texts(video).contains("咨询中")));

        AdviceReportActivity report = TestApp.open(AdviceReportActivity.class, toReport);
        // Fields are filled only after the report shows its consultation count, so the form's own
        // load cannot overwrite them.
        assertTrue(TestApp.await(() -> "3".equals(((TextView) report.findViewById(R.id.tv_advicenum)).getText().toString())));
        report.findViewById(R.id.rb_femal).performClick();
        // Indexes are zero-based positions in each field's wheel. The past-consultation page
        // opened below must show the resulting values.
        pick(report, R.id.tv_age, 7);
        pick(report, R.id.tv_education, 0);
        pick(report, R.id.tv_questiontype, 6);
        pick(report, R.id.tv_family, 0);
        write(report, R.id.tv_relationship, "同学关系一般");
        write(report, R.id.tv_pasthistory, "轻度焦虑");
        write(report, R.id.tv_dealsuggestion, "放松训练");
        report.findViewById(R.id.btn_commit).performClick();
        assertTrue(TestApp.awaitToast("保存成功"));
        assertTrue(report.isFinishing());

        // Position 1 is the first row after the header.
        TestApp.tapItem(video, 1);
        Activity past = TestApp.openStarted(main);
        assertTrue(TestApp.await(() -> texts(past).contains("放松训练")));
        // The message argument prints the page's whole text if the expected run is missing.
        assertTrue(texts(past), texts(past).contains("问题类型|青少年|姓名|晴天|性别|女|年龄|17|学历|高中及以下|家庭状况|未婚"
                + "|人际关系|同学关系一般|过往病史|轻度焦虑|处理疏导办法|放松训练"));
        past.findViewById(R.id.change_report).performClick();
        // Opening the report again from the past page passes the same type 2 for a video
        // consultation.
        assertEquals("2", TestApp.awaitStarted(past).getStringExtra("cxkt_data3"));
    }

    @Test
    public void historyListLoadsMoreRefreshesAndOpensAPastConsultationItsRecordReportAndProfile() throws Exception {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        RecyclerView text = list(main, 0);
        // Scrolling toward the end triggers loading more. The test then waits for the footer that
        // says there is no more data.
        text.scrollToPosition(5);
        assertTrue(TestApp.await(() -> TestApp.texts(text).contains("没有更多数据")));
        TestApp.tapItem(text, 3);
        Intent open = TestApp.awaitStarted(main);
        // The past page receives the consultation id, the customer name, the avatar path and the
        // customer id; type 0 matches the text page.
        assertEquals("30008", open.getStringExtra("cxkt_data"));
        assertEquals("小雨", open.getStringExtra("cxkt_data2"));
        assertEquals("/file/avatar_20001.png", open.getStringExtra("cxkt_data3"));
        assertEquals("20001", open.getStringExtra("cxkt_data4"));
        assertEquals(0, open.getIntExtra("type", -1));
        HistoryAdviceDetailActivity past = TestApp.open(HistoryAdviceDetailActivity.class, open);
        assertTrue(TestApp.await(() -> texts(past).contains("建议每周记录情绪日记，两周后复诊")));
        assertTrue(texts(past).contains("咨询时长|28分钟|咨询费用|￥50.00"));

        past.findViewById(R.id.btn_recored).performClick();
        Activity record = TestApp.openStarted(past);
        RecyclerView rows = record.findViewById(R.id.recycleview);
        assertTrue(TestApp.await(() -> TestApp.texts(rows).contains("老师您好，我最近总是睡不好。|你好，能具体说说是从什么时候开始的吗？")));
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_leftpic).getVisibility());

        past.findViewById(R.id.change_report).performClick();
        Intent edit = TestApp.awaitStarted(past);
        assertEquals(AdviceReportActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("30008", edit.getStringExtra("cxkt_data"));
        assertEquals("20001", edit.getStringExtra("cxkt_data2"));
        // Here the report extras carry type 0, where the video test had 2.
        assertEquals("0", edit.getStringExtra("cxkt_data3"));
        assertEquals("小雨", edit.getStringExtra("cxkt_data4"));
        past.findViewById(R.id.ll_headimg).performClick();
        assertEquals("20001", TestApp.awaitStarted(past).getStringExtra("cxkt_data"));

        // Setting status 3 on consultation 30001 in the backend state changes what the next
        // refresh returns, so it no longer shows as ongoing.
        MainShellJobsTest.consult(30001).addProperty("status", 3);
        text.scrollToPosition(0);
        TestApp.idle(100);
        // The list's parent is the SwipeRefreshLayout that pull drives.
        pull((ViewGroup) text.getParent());
        assertTrue(TestApp.await(() -> !TestApp.texts(text).contains("咨询中")));
        assertTrue(TestApp.texts(text).contains("历史咨询|小雨|"));
    }

    /** A finger pulling a SwipeRefreshLayout down, then the end of its spinner's animation (nothing draws here). */
    static void pull(ViewGroup swipe) throws Exception {
        long now = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // All events share one down time. Moves run from y=20 to y=400 in 20px steps, 20 moves in
        // all, so the drag is long and gradual like a finger's.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x, 400, 0));
        // Because nothing draws, animations never reach their end. Calling View's protected
        // onAnimationEnd by reflection on each child that has an animation finishes them, as the
        // spinner's would on a device.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i).getAnimation() != null) animationEnd.invoke(swipe.getChildAt(i));
        }
        TestApp.idle(300);
    }

    @Test
    public void sentTextImageAndVoiceAreMirroredToTheChatRecord() throws Exception {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        tapHeader(list(main, 0));
        TestApp.openStarted(main);
        File pic = File.createTempFile("pic", ".jpg");
        // A real 40x30 JPEG is written so the image message has a file that can be decoded for the
        // record's picture.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", pic);
        File voice = File.createTempFile("voice", ".mp3");
        // The voice file only needs to exist; its three bytes are never decoded, because the media
        // info provider below answers for every source.
        Files.write(voice.toPath(), new byte[]{4, 5, 6});
        for (MessageContent content : new MessageContent[]{TextMessage.obtain("我在"),
                ImageMessage.obtain(Uri.fromFile(pic), Uri.fromFile(pic)), VoiceMessage.obtain(Uri.fromFile(voice), 3)}) {
            // Each message goes to customer 20001 through the chat SDK, with 500ms of idle after
            // each so they are mirrored one at a time and in order.
            RongIM.getInstance().sendMessage(Message.obtain("20001", Conversation.ConversationType.PRIVATE, content));
            TestApp.idle(500);
        }
        // The controller is kept so the activity can be paused, stopped and destroyed later, which
        // is when the second player must be released.
        ActivityController<ChatRecordActivity> shown = Robolectric.buildActivity(ChatRecordActivity.class,
                new Intent().putExtra("cxkt_data", "30001")).setup();
        Activity record = shown.get();
        RecyclerView rows = record.findViewById(R.id.recycleview);
        // At least five rows are needed. The three messages sent above are read at positions 2, 3
        // and 4.
        assertTrue(TestApp.await(() -> rows.getAdapter().getItemCount() >= 5));
        TestApp.idle(300);
        assertEquals("我在", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_right)).getText().toString());
        ImageView picture = rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_rightpic);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertTrue(TestApp.await(() -> picture.getDrawable() != null));
        // The voice row's only text is its length in seconds.
        assertTrue(TestApp.texts(rows.findViewHolderForAdapterPosition(4).itemView).matches("\\d+s\\|"));

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source reports a 1000ms duration, so players can be prepared. Each new
        // player's shadow is collected so its state can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Two taps on the voice row create two players. The first must reach END by the second
        // tap, and the second only once the activity is destroyed.
        TestApp.tapItem(rows, 4);
        TestApp.tapItem(rows, 4);
        assertEquals(2, players.size());
        assertEquals("the voice tapped first lets its player go", ShadowMediaPlayer.State.END, players.get(0).getState());
        shown.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void customerProfileFillsFiveTabs() {
        // launch is used because the profile's pager needs its first pages added before any answer
        // arrives.
        CustomerInfoActivity profile = launch(CustomerInfoActivity.class, new Intent().putExtra("cxkt_data", "20003"));
        ViewPager pager = profile.findViewById(R.id.view_pager);
        assertTrue(texts(profile).contains("晴天|用户属性|消费特征|社会特征|兴趣特征|咨询情况"));
        // One expected run of text per tab, in pager order.
        String[] tabs = {"年龄：17|性别：女|星座：白羊座|血型：B型|所在地：四川省成都市|学历：高中|电话：13900000003|职业：暂无数据",
                "收入：无收入|车辆：无|住房：与父母同住|品牌偏好：无|购买周期：不定期|信用等级：未知|支付方式：学习用品|购买记录",
                "情感状况：单身|家庭情况：父母离异|子女情况：无|社交偏好：网络社交",
                "浏览：青少年成长 焦虑抑郁 |互动：暂无数据|收藏：青少年成长 ", "咨询人：晴天|问题描述：学业压力|过往病史：轻度焦虑"};
        for (int i = 0; i < tabs.length; i++) {
            pager.setCurrentItem(i);
            String tab = tabs[i];
            assertTrue(texts(profile), TestApp.await(() -> texts(profile).contains(tab)));
            if (i == 1) {
                ((ListView) profile.findViewById(R.id.listview)).setSelection(1);
                TestApp.idle(100);
                assertTrue(texts(profile), texts(profile).contains("|1、" + MainShellJobsTest.consult(30003).get("createTime")
                        .getAsString().substring(0, 10) + " 视频聊天咨询 ￥120|"));
            }
        }
    }

    @Test
    public void kickedOfflineLeadsToLogin() throws Exception {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        // The call returns the thread that delivered the callback. Joining it checks that the
        // app's handling does not keep that thread busy.
        Thread callback = RongIMClient.reportConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        callback.join(5000);
        assertFalse("the SDK's callback thread is given back", callback.isAlive());
        // The app reacts on the main thread with an alert. Confirming it must start the login
        // screen, finish the main screen and clear the current user id.
        assertTrue(TestApp.await(() -> TestApp.alert("该账号已在其他设备登陆,请重新登录") != null));
        TestApp.alert("该账号已在其他设备登陆,请重新登录").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }
}
