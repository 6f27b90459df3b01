/*
 * Drives the consultation screens under Robolectric against a backend whose JSON state each test
 * reads and edits through TestApp.backendState(). Tests open a screen, change that state as the
 * customer's side would, then run the main looper with TestApp.idle or idleFor and poll with
 * TestApp.await until the UI shows the result. Helpers from ConsultationJobsTest and
 * MainShellJobsTest reach the consultation list pages, set picker values and look consultations up
 * by id. Assertions read toasts, alert dialogs, the intents a screen starts, row texts, and what
 * the backend recorded.
 */
package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrazo.cxktzxs.activity.AdviceReportActivity;
import com.lanrazo.cxktzxs.activity.CustomerInfoActivity;
import com.lanrazo.cxktzxs.activity.MyReversationActivity;
import com.lanrazo.cxktzxs.fragment.AdviceDetailsFragment;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.httputil.RxBus;
import com.lanrazo.cxktzxs.model.CustomerInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;

/** The rules the consultation jobs rest on: report checks, the countdown's end, status texts, list refresh and paging. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationRulesTest {

    @Before
    public void setUp() {
        // Runs before each test, so each test starts from a fresh backend and a logged-in user.
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    @Test
    public void reportIsRefusedWithoutAgeWithANonNumericCountAndWhileAFieldIsUnfilled() {
        // The first extra is the consultation id; the last assertion of this test looks for a
        // report with that id in the backend.
        Intent fromChat = new Intent().putExtra("cxkt_data", "30001").putExtra("cxkt_data2", "20001")
                .putExtra("cxkt_data3", "0").putExtra("cxkt_data4", "小雨");
        AdviceReportActivity report = TestApp.open(AdviceReportActivity.class, fromChat);
        TextView count = report.findViewById(R.id.tv_advicenum);
        // Waits for the screen's own load to fill the count with 4, so the first commit is refused
        // only for the missing age.
        assertTrue(TestApp.await(() -> "4".equals(count.getText().toString())));
        report.findViewById(R.id.btn_commit).performClick();
        // Lets the click's handling post its toast before the toast is read.
        TestApp.idle(100);
        assertEquals("请输入正确的年龄", ShadowToast.getTextOfLatestToast());
        // With an age chosen, a non-numeric count becomes the only fault left for the next commit.
        ConsultationJobsTest.pick(report, R.id.tv_age, 16);
        count.setText("两");
        report.findViewById(R.id.btn_commit).performClick();
        TestApp.idle(100);
        assertEquals("请输入正确的咨询次数", ShadowToast.getTextOfLatestToast());
        count.setText("4");
        // The count is valid again and one more field is chosen, but others stay empty, so the
        // third refusal is for an incomplete report.
        ConsultationJobsTest.pick(report, R.id.tv_education, 1);
        report.findViewById(R.id.btn_commit).performClick();
        TestApp.idle(100);
        assertEquals("请填写完整的报告", ShadowToast.getTextOfLatestToast());
        // After a further idle the screen is still open and the backend holds no report for 30001,
        // so none of the three refused commits reached the server.
        TestApp.idle(300);
        assertFalse(report.isFinishing());
        assertFalse(TestApp.backendState().getAsJsonArray("reports").toString().contains("\"consultId\":30001"));
    }

    @Test
    public void countdownWarnsAtFiveMinutesAndEndsTheConsultationAtZero() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        ConsultationJobsTest.tapHeader(ConsultationJobsTest.list(main, 0));
        Activity chat = TestApp.openStarted(main);
        // Steps one second at a time, for at most an hour, so the loop stops on the very second
        // the five-minute alert appears.
        for (int second = 0; second < 3600 && TestApp.alert("咨询时间还有5分钟") == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // At that moment the countdown shows exactly 05:00.
        assertEquals("05:00", ((TextView) chat.findViewById(R.id.tv_time)).getText().toString());
        // Six more minutes run past zero with a minute to spare.
        for (int minute = 0; minute < 6; minute++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        assertTrue(TestApp.awaitToast("咨询时间已到,请填写咨询报告"));
        // The end of the countdown opens the report screen for the same consultation and records
        // an end reason on the backend.
        Intent report = TestApp.awaitStarted(chat);
        assertEquals(AdviceReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("30001", report.getStringExtra("cxkt_data"));
        assertEquals("咨询时间已到", MainShellJobsTest.consult(30001).get("endReason").getAsString());
    }

    @Test
    public void eachConsultationListRefreshesOnItsOwnFinishEvent() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        String[] events = {"finish_text_advice", "finish_voice_advice", "finish_video_advice"};
        for (int page = 0; page < 3; page++) {
            RecyclerView list = ConsultationJobsTest.list(main, page);
            TestApp.idle(500); // the page's own first load, sent as it is shown, answers before the consultation ends
            // Ends this page's consultation on the backend only; the list keeps showing it as in
            // progress until it reloads.
            MainShellJobsTest.consult(30001 + page).addProperty("status", 3);
            // The other two pages' events go out first; the list must still show the in-progress
            // row afterwards, so it reloads only on its own event.
            for (int other = 0; other < 3; other++) {
                if (other != page) RxBus.getInstance().send(events[other]);
            }
            TestApp.idle(500);
            assertTrue(events[page], TestApp.texts(list).contains("咨询中"));
            RxBus.getInstance().send(events[page]);
            assertTrue(events[page], TestApp.await(() -> !TestApp.texts(list).contains("咨询中")));
        }
    }

    @Test
    public void bookingsShowTheirStatusAndTypeTexts() {
        // Puts 30006 into status 2, which the second assertion expects shown with the in-progress
        // text, its start time, video type and fee.
        MainShellJobsTest.consult(30006).addProperty("status", 2);
        MyReversationActivity bookings = TestApp.open(MyReversationActivity.class, new Intent());
        RecyclerView list = bookings.findViewById(R.id.recycleview);
        // Row texts are compared as joined strings, so each expectation also fixes the order of
        // status, user name, time, type and fee.
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains("已分配|用户名：晴天")));
        assertTrue(TestApp.texts(list).contains("咨询中|用户名：阿杰|预约时间：" + MainShellJobsTest.consult(30006).get("startTime").getAsString()
                + "|咨询类型：视频聊天|咨询费用：￥120.00"));
        // Scrolling to position 4 binds the later rows so their texts can be read.
        list.scrollToPosition(4);
        TestApp.idle(300);
        assertTrue(TestApp.texts(list), TestApp.texts(list).contains("已取消|用户名：木木"));
        assertTrue(TestApp.texts(list).contains("已结束|用户名：晴天"));
    }

    /** Ten more finished consultations of each kind (copies of 30009, 30010, 30011), so each list has a second page. */
    private static void tenMoreFinishedOfEachKind() {
        // i / 10 picks the source: i 0 to 9 copies 30009, 10 to 19 copies 30010, 20 to 29 copies
        // 30011; the copies get ids 31000 to 31029.
        for (int i = 0; i < 30; i++) {
            JsonObject done = MainShellJobsTest.consult(30009 + i / 10).deepCopy();
            done.addProperty("consultId", 31000 + i);
            TestApp.backendState().getAsJsonArray("consults").add(done);
        }
    }

    @Test
    public void aNextPageLostToTheNetworkIsMarkedAndLoadsOnATapAndTheListStartsAgainAtPageOne() {
        // Adds enough rows that each list's first page is full and a second page exists.
        tenMoreFinishedOfEachKind();
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        for (int page = 0; page < 3; page++) {
            RecyclerView list = ConsultationJobsTest.list(main, page);
            // Keeps the port so the server can restart where the app already sends its requests.
            int port = TestApp.server.port();
            TestApp.server.stop();
            // Scrolling to position 11 reaches the end of the list and asks for the next page
            // while the server is down.
            list.scrollToPosition(11);
            assertTrue("page " + page, TestApp.await(() -> TestApp.texts(list).contains("加载失败，请点我重试")));
            // The failed page load leaves the list's parent enabled.
            assertTrue(((View) list.getParent()).isEnabled());
            TestApp.server = BackendServer.start(port);
            // Adds another batch before the retry, so the retried page has rows to return.
            tenMoreFinishedOfEachKind();
            // Tapping the failure item at position 11 retries the lost page.
            list.findViewHolderForAdapterPosition(11).itemView.performClick();
            // The item count is the rows plus one extra item before and one after: 1 + 14 + 1 = 16
            // on the first list and 1 + 12 + 1 = 14 on the others.
            int rows = page == 0 ? 14 : 12;
            assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 1 + rows + 1));
            list.scrollToPosition(rows + 1);
            // Past the last row the end item reports that there is no more data.
            assertTrue(TestApp.await(() -> TestApp.texts(list).contains("没有更多数据")));
        }
        RecyclerView text = ConsultationJobsTest.list(main, 0);
        // Coming back to the first list reloads it from page one: ten rows plus the two extra
        // items.
        assertTrue(TestApp.await(() -> text.getAdapter().getItemCount() == 1 + 10 + 1));
    }

    @Test
    public void customerReportsTabShowsTheListItIsGivenAndTakesInfoWithoutReports() {
        CustomerInfoActivity profile = ConsultationJobsTest.launch(CustomerInfoActivity.class, new Intent().putExtra("cxkt_data", "20003"));
        ((ViewPager) profile.findViewById(R.id.view_pager)).setCurrentItem(4);
        assertTrue(TestApp.await(() -> ConsultationJobsTest.texts(profile).contains("咨询人：晴天")));
        AdviceDetailsFragment reports = (AdviceDetailsFragment) profile.fragmentList.get(4);
        CustomerInfoModel.ConsultReportBean report = new CustomerInfoModel.ConsultReportBean();
        report.setNickName("小雨");
        // Data handed in directly replaces what the tab showed from the server.
        reports.setData(Collections.singletonList(report));
        assertTrue(TestApp.await(() -> ConsultationJobsTest.texts(profile).contains("咨询人：小雨")));
        // An answer for the customer-info request whose model carries no reports leaves the tab
        // without any reporter rows.
        reports.onNext(new CustomerInfoModel(), HttpApi.HTTP_CUSTOMERINFO);
        assertTrue(TestApp.await(() -> !ConsultationJobsTest.texts(profile).contains("咨询人：")));
    }
}
