/*
 * Drives MainActivity and the screens it opens: bottom-tab switching, the update and
 * report-reminder dialogs, the IM login, going online, and how push messages are routed. Each test
 * starts from a fresh backend and a logged-in user, edits consultations or topics in the backend's
 * JSON to play the customer's side, then delivers a push through JPushInterface and waits for the
 * app to react. The static helpers here, consult, push and row, are also used by other test
 * classes.
 */
package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrazo.cxktzxs.RongIM.ConversationActivity;
import com.lanrazo.cxktzxs.activity.AdviceReportActivity;
import com.lanrazo.cxktzxs.activity.MsgActivity;
import com.lanrazo.cxktzxs.activity.NeedOnLineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;

/** The main shell: tabs, update check, IM connection, going online, and the push/IM events it routes. */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {

    @Before
    public void setUp() {
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    static boolean shown(MainActivity main, int tab) {
        // Tab fragments are found by the tag chuxinbbszxs plus the tab index; only a visible one
        // counts as shown.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("chuxinbbszxs" + tab);
        return fragment != null && fragment.isVisible();
    }

    /** The consultation of the stand-in backend, to change it as the customer's side would. */
    static JsonObject consult(int consultId) {
        // Tests change a consultation by editing the object returned here; an unknown id fails
        // with an AssertionError carrying that id.
        for (JsonElement c : TestApp.backendState().getAsJsonArray("consults")) {
            if (c.getAsJsonObject().get("consultId").getAsInt() == consultId) return c.getAsJsonObject();
        }
        throw new AssertionError(consultId);
    }

    static void push(String extra) {
        // Delivers the extra as a received push message, not as an opened notification.
        JPushInterface.deliverPush(JPushInterface.ACTION_MESSAGE_RECEIVED, extra);
    }

    /** The position of the first item of a list whose texts contain text. */
    static int row(RecyclerView list, String text) {
        // Waits until the text is anywhere in the list, then scans from position 0; every row up
        // to the match must be bound, or findViewHolderForAdapterPosition returns null.
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains(text)));
        int at = 0;
        while (!TestApp.texts(list.findViewHolderForAdapterPosition(at).itemView).contains(text)) at++;
        return at;
    }

    @Test
    public void mainSwitchesTabsConnectsImOffersUpdateAndOpensRequests() {
        // A newer version on the backend makes the main screen offer an update naming version 1.1.
        TestApp.backendState().getAsJsonObject("version").addProperty("versionId", 2);
        TestApp.backendState().getAsJsonObject("version").addProperty("versionCode", "1.1");
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        assertTrue(TestApp.await(() -> TestApp.alert("最新版本1.1") != null));
        // Opening the main screen logs into IM as the current user.
        assertEquals("10001", RongIMClient.getInstance().getCurrentUserId());
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        // Goes from tab 3 down to 0, so the default tab is also reached by switching back to it.
        for (int tab = 3; tab >= 0; tab--) {
            bar.selectTab(tab);
            int selected = tab;
            assertTrue("tab " + tab, TestApp.await(() -> shown(main, selected)));
        }
        main.findViewById(R.id.online).performClick();
        assertEquals(NeedOnLineActivity.class.getName(), TestApp.awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void mainRemindsOfTheNewestUnreportedConsultationAndOpensItsReport() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        // The reminder is for the newest unreported consultation, 30013, and its button opens that
        // report with four extras.
        assertTrue(TestApp.await(() -> TestApp.alert("请前往填写咨询报告") != null));
        TestApp.alert("请前往填写咨询报告").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent report = TestApp.awaitStarted(main);
        assertEquals(AdviceReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("30013|20001|1|小雨", report.getStringExtra("cxkt_data") + "|" + report.getStringExtra("cxkt_data2")
                + "|" + report.getStringExtra("cxkt_data3") + "|" + report.getStringExtra("cxkt_data4"));
    }

    @Test
    public void goingOnlineForABookingReturnsToTab0AndTheBookingOpensItsChat() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        // Starting on tab 3 makes the return to tab 0 after going online visible.
        bar.selectTab(3);
        main.findViewById(R.id.online).performClick();
        Activity online = TestApp.openStarted(main);
        RecyclerView requests = online.findViewById(R.id.recycler);
        assertTrue(TestApp.await(() -> TestApp.texts(requests).contains("木木正在请求咨询")));
        // Taps the booking request row, which takes the user online and closes the requests
        // screen.
        TestApp.tapItem(requests, row(requests, "晴天有一个预约请求"));
        assertTrue(TestApp.awaitToast("已上线，请稍等"));
        assertTrue(online.isFinishing());
        assertTrue(TestApp.await(() -> shown(main, 0)));

        bar.selectTab(3);
        TestApp.idle(100);
        main.findViewById(R.id.tv_myapproval).performClick();
        Activity bookings = TestApp.openStarted(main);
        RecyclerView list = bookings.findViewById(R.id.recycleview);
        // Tapping the in-progress booking opens a chat whose URI names the consultation and the
        // customer.
        TestApp.tapItem(list, row(list, "咨询中|用户名：晴天"));
        Uri chat = TestApp.awaitStarted(bookings).getData();
        assertEquals("30007", chat.getQueryParameter("consultid"));
        assertEquals("20003", chat.getQueryParameter("targetId"));
    }

    @Test
    public void pushEventsOpenAndCloseChatsAndRouteToGroupChatMessagesAndTab0() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        RecyclerView voice = ConsultationJobsTest.list(main, 1);
        // A type 0 push opens the chat for the named consultation.
        push("{\"businesId\":\"30002\",\"type\":\"0\"}");
        Activity chat = TestApp.openStarted(main);
        assertTrue(chat instanceof ConversationActivity);
        assertEquals("30002", chat.getIntent().getData().getQueryParameter("consultid"));
        assertEquals("20002", chat.getIntent().getData().getQueryParameter("targetId"));
        // After the backend ends 30002, an opened notification of type 1 closes the chat and the
        // voice list drops its in-progress row.
        consult(30002).addProperty("status", 3);
        JPushInterface.deliverPush(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"businesId\":\"30002\",\"type\":\"1\"}");
        assertTrue(TestApp.awaitToast("咨询已结束"));
        assertTrue(chat.isFinishing());
        assertTrue(TestApp.await(() -> !TestApp.texts(voice).contains("咨询中")));
        // A new in-progress consultation, 30018, for another user, added only on the backend.
        JsonObject started = consult(30002).deepCopy();
        started.addProperty("consultId", 30018);
        started.addProperty("userId", 20004);
        started.addProperty("status", 2);
        TestApp.backendState().getAsJsonArray("consults").add(started);
        // The list does not show it until the push arrives.
        assertFalse(TestApp.texts(voice).contains("木木"));
        push("{\"businesId\":\"30018\",\"type\":\"0\"}");
        assertEquals("30018", TestApp.awaitStarted(main).getData().getQueryParameter("consultid"));
        assertTrue(TestApp.await(() -> TestApp.texts(voice).contains("木木")));

        RecyclerView published = PublishJobsTest.publishList(main);
        View live = published.findViewHolderForAdapterPosition(row(published, "青春期的烦恼")).itemView.findViewById(R.id.iv_live);
        // Before the push the topic's live mark is hidden.
        assertEquals(View.GONE, live.getVisibility());
        // Setting the topic's status to 1 and sending a type -1 push opens its group chat and
        // shows the live mark in the published list.
        CircleJobsTest.onServer("topics", "topicId", 60003).addProperty("status", 1);
        push("{\"businesId\":\"60003\",\"type\":\"-1\",\"title\":\"青春期的烦恼\"}");
        Activity group = TestApp.openStarted(main);
        String topic = TestApp.texts(group.getWindow().getDecorView());
        assertTrue(topic, topic.contains("ID:10001") && topic.contains("青春期的烦恼"));
        assertTrue(TestApp.await(() -> published.findViewHolderForAdapterPosition(row(published, "青春期的烦恼"))
                .itemView.findViewById(R.id.iv_live).getVisibility() == View.VISIBLE));

        // A type 40 push opens the messages screen.
        push("{\"businesId\":\"0\",\"type\":\"40\"}");
        assertEquals(MsgActivity.class.getName(), TestApp.awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void requestsRefreshOnAConsultationPushUntilTheScreenCloses() {
        // Built with a controller so the test can run the screen through to destroy.
        ActivityController<NeedOnLineActivity> online = Robolectric.buildActivity(NeedOnLineActivity.class, new Intent()).setup();
        RecyclerView requests = online.get().findViewById(R.id.recycler);
        assertTrue(TestApp.await(() -> TestApp.texts(requests).contains("木木正在请求咨询")));
        consult(30004).addProperty("status", 2);
        push("{\"businesId\":\"30004\",\"type\":\"0\"}");
        // The pushed change must both add the new request and drop the one that moved into status
        // 2.
        assertTrue(TestApp.await(() -> TestApp.texts(requests).contains("晴天有一个预约请求")
                && !TestApp.texts(requests).contains("木木正在请求咨询")));
        // After destroy, a further push leaves the item count as it was, so the list no longer
        // refreshes.
        online.pause().stop().destroy();
        int shown = requests.getAdapter().getItemCount();
        push("{\"businesId\":\"30005\",\"type\":\"1\"}");
        TestApp.idle(300);
        assertEquals(shown, requests.getAdapter().getItemCount());
    }
}
