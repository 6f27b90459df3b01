/*
 * Robolectric tests that drive the Q&A screens the way a user would: the Q&A tab's latest and
 * joined lists, the MyQAActivity lists of answers, comments and follows, and the question page
 * with its JavaScript bridge and its text and voice answers. Each test opens activities through
 * TestApp and waits for lists, started intents and toasts with TestApp's await helpers. It reads
 * or edits the JSON that TestApp.backendState() holds to set up or check server-side effects.
 * confirm, touch and newestReply are shared by several tests to answer dialogs, fake finger
 * presses and read the last stored answer.
 */
package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrazo.cxktzxs.activity.MyQAActivity;
import com.lanrazo.cxktzxs.base.WebView2Activity;
import com.lanrazo.cxktzxs.fragment.QAFragment;
import com.lanrazo.cxktzxs.widget.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Q&A jobs: the Q&A tab, my Q&A, the question page (X5 stand-in) with its JS bridge, text and voice answers. */
@RunWith(RobolectricTestRunner.class)
public class QAJobsTest {

    @Before
    public void setUp() {
        // setUp runs before every test, so the counts asserted below, such as 3 answers and 2
        // follows, are always the seeded values and never left over from an earlier test.
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    @Test
    public void qaTabListsLatestAndJoinedQuestionsOpensOneAndMyQA() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // Idling lets the tab switch's fragment transactions commit and the first page requests
        // start before the child fragments are looked up.
        TestApp.idle(300);
        // Anything MainActivity started at launch is cleared, so awaitStarted below returns only
        // the question page opened by the tap.
        shadowOf(main).clearNextStartedActivities();
        // Child fragment 0 is the latest-questions page and fragment 1 the joined-questions page,
        // the order both tests rely on.
        List<Fragment> pages = QAFragment.qaFragment.getChildFragmentManager().getFragments();
        RecyclerView latest = pages.get(0).getView().findViewById(R.id.recycleview);
        // texts joins row texts with "|", so startsWith proves this title is the first row, not
        // just somewhere in the list.
        assertTrue(TestApp.await(() -> TestApp.texts(latest).startsWith("失眠很多年了|")));
        assertTrue(TestApp.texts(latest).contains("总是担心别人怎么看我|晴天|"));

        TestApp.tapItem(latest, 0);
        Intent question = TestApp.awaitStarted(main);
        assertEquals(WebView2Activity.class.getName(), question.getComponent().getClassName());
        // The first latest row is question 70004, and its id travels to the question page in the
        // cxkt_data2 extra.
        assertEquals("70004", question.getStringExtra("cxkt_data2"));

        ((ViewPager) QAFragment.qaFragment.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        TestApp.idle(300);
        RecyclerView joined = QAFragment.qaFragment.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycleview);
        assertTrue(TestApp.await(() -> TestApp.texts(joined).contains("每天加班，觉得很累怎么办|")));
        assertTrue(TestApp.texts(joined).contains("失恋后怎么走出来？|"));
        // The joined list holds only questions the user took part in, so the newest public
        // question must not appear there.
        assertFalse(TestApp.texts(joined).contains("失眠很多年了"));

        QAFragment.qaFragment.getView().findViewById(R.id.am_right_tv).performClick();
        assertEquals(MyQAActivity.class.getName(), TestApp.awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void latestQuestionsKeepTheirPageWhenLoadingMoreFails() {
        JsonArray qandas = TestApp.backendState().getAsJsonArray("qandas");
        // Six copies of the first question pad the list so the first page fills and the oldest row
        // can only arrive with page 2.
        for (int k = 0; k < 6; k++) qandas.add(qandas.get(0).deepCopy());
        // The oldest createTime sorts this row after every seeded and copied question, which puts
        // it on the second page.
        JsonObject oldest = qandas.get(0).getAsJsonObject().deepCopy();
        oldest.addProperty("createTime", "2000-01-01 00:00:00");
        oldest.add("title", new JsonObject()); // a row the server cannot answer: page 2 fails with a server error
        qandas.add(oldest);
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        TestApp.idle(300);
        View page = QAFragment.qaFragment.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView latest = page.findViewById(R.id.recycleview);
        // Eleven items are the ten rows of the first page plus the footer at position 10, as the
        // endsWith check after scrolling shows.
        assertTrue(TestApp.await(() -> latest.getAdapter().getItemCount() == 11));
        // Bringing the footer into view triggers the load of page 2, which fails because of the
        // object-valued title.
        latest.scrollToPosition(10);
        assertTrue(TestApp.await(() -> TestApp.texts(latest).endsWith("加载失败，请点我重试|")));
        // After the failed load, pull-to-refresh must still be enabled, so the page is not left
        // locked in a loading state.
        assertTrue(page.findViewById(R.id.swipe).isEnabled());

        // Once the title is a string again, tapping the failure footer retries page 2, and the old
        // row is appended to the kept first page.
        oldest.addProperty("title", "很久以前的问题");
        latest.findViewHolderForAdapterPosition(10).itemView.performClick();
        assertTrue(TestApp.await(() -> TestApp.texts(latest).contains("很久以前的问题|")));
    }

    @Test
    public void myQADeletesAnswerAndCommentUnfollowsAndOpensQuestion() {
        MyQAActivity qa = TestApp.open(MyQAActivity.class, new Intent());
        RecyclerView list = qa.findViewById(R.id.recycle);
        TextView answers = qa.findViewById(R.id.answer);
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains("先找出最消耗你的那件事")));
        // Likes, answers and follows are read together: 3 likes, 3 answers and 2 follows in the
        // seeded data.
        assertEquals("3|3|2", TestApp.text(qa, R.id.fabulous) + "|" + answers.getText() + "|" + TestApp.text(qa, R.id.follow));

        TestApp.tapItem(list, 0, R.id.mypub1_delete);
        confirm("确定删除此回答？");
        assertTrue(TestApp.awaitToast("删除成功"));
        // Deleting one answer drops the counter from 3 to 2 without reloading the screen.
        assertEquals("2", answers.getText().toString());
        assertFalse(TestApp.texts(list).contains("先找出最消耗你的那件事"));

        // After the delete, row 0 is the next answer, which belongs to question 70001.
        TestApp.tapItem(list, 0, R.id.mypub1_ll);
        Intent opened = TestApp.awaitStarted(qa);
        assertEquals(WebView2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("70001", opened.getStringExtra("cxkt_data2"));

        qa.findViewById(R.id.my_comment).performClick();
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains("这个方法我也常用。")));
        // The earlier "删除成功" toast is cleared, so awaitToast can only match the toast from the
        // comment delete.
        ShadowToast.reset();
        TestApp.tapItem(list, 0, R.id.mypub4_delete);
        confirm("确定删除此评论？");
        assertTrue(TestApp.awaitToast("删除成功"));
        assertFalse(TestApp.texts(list).contains("这个方法我也常用。"));
        // Deleting a comment also lowers the answer counter, from 2 to 1, and the reopened screen
        // shows the server agrees.
        assertEquals("1", answers.getText().toString());
        MyQAActivity reopened = TestApp.open(MyQAActivity.class, new Intent());
        assertTrue(TestApp.await(() -> "1".equals(TestApp.text(reopened, R.id.answer))));

        qa.findViewById(R.id.follow_ll).performClick();
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains("失眠很多年了")));
        TestApp.tapItem(list, 0, R.id.mypub3_delete);
        confirm("确定取消关注？");
        assertTrue(TestApp.awaitToast("取消关注成功"));
        // Unfollowing drops the follow count from 2 to 1, leaving question 70003 as row 0.
        assertEquals("1", TestApp.text(qa, R.id.follow));
        assertFalse(TestApp.texts(list).contains("失眠很多年了"));
        TestApp.tapItem(list, 0, R.id.mypub3_ll);
        assertEquals("70003", TestApp.awaitStarted(qa).getStringExtra("cxkt_data2"));
    }

    @Test
    public void myQARowsActOnTheirOwnItemWhenClickedWithoutAFingerTap() {
        MyQAActivity qa = TestApp.open(MyQAActivity.class, new Intent());
        RecyclerView list = qa.findViewById(R.id.recycle);
        qa.findViewById(R.id.follow_ll).performClick();
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains("失眠很多年了|")));
        TestApp.tapItem(list, 0, R.id.mypub3_ll);
        // Row 0 of the follow list is question 70004.
        assertEquals("70004", TestApp.awaitStarted(qa).getStringExtra("cxkt_data2"));
        // a keyboard or accessibility click reaches the row's views without the list's touch listener
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mypub3_ll).performClick();
        // Row 1, clicked directly, must open its own question 70003, not the row last touched.
        assertEquals("70003", TestApp.awaitStarted(qa).getStringExtra("cxkt_data2"));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mypub3_delete).performClick();
        confirm("确定取消关注？");
        assertTrue(TestApp.awaitToast("取消关注成功"));
        // Unfollowing through row 1's delete view removes 70003 only, so row 0's question is still
        // listed.
        assertTrue(TestApp.texts(list).contains("失眠很多年了|"));
    }

    @Test
    public void questionPageRepliesThroughBridgeAndTakesTextAndVoiceComments() throws Exception {
        // cxkt_data "3" with cxkt_data2 "70003" opens the question page for question 70003.
        WebView2Activity page = TestApp.open(WebView2Activity.class, new Intent().putExtra("cxkt_data", "3").putExtra("cxkt_data2", "70003"));
        android.webkit.WebView inner = ((X5WebView) page.findViewById(R.id.webview_url)).getView();
        String url = "https://app.chuxinketing.com/?from=singlemessage#/question-answers-v5/10001/70003/1";
        // The loaded address embeds the signed-in user 10001 and question 70003, and the same user
        // id is set as a cookie for it.
        assertEquals(url, shadowOf(inner).getLastLoadedUrl());
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(url).contains("userId=10001"));

        // The bridge object is registered under "appdowhat" and its reply method is called by
        // reflection, as page script would call it.
        Object bridge = shadowOf(inner).getJavascriptInterface("appdowhat");
        // Replying to user 20003 on question 70003 opens the bottom reply bar.
        bridge.getClass().getMethod("reply", String.class).invoke(bridge, "{\"qandaId\":\"70003\",\"replyId\":\"0\",\"toCommentId\":\"0\",\"toUserId\":\"20003\",\"type\":\"0\"}");
        TestApp.idle(100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
        ((EditText) page.findViewById(R.id.et_inputdata)).setText("别太在意，大多数人没那么关注你。");
        page.findViewById(R.id.tv_send).performClick();
        assertTrue(TestApp.awaitToast("回复成功"));
        // A successful reply hides the reply bar again.
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom).getVisibility());

        TestApp.idle(100);
        ((EditText) page.findViewById(R.id.et_inputdata1)).setText("谢谢分享");
        page.findViewById(R.id.tv_footer_send).performClick();
        assertTrue(TestApp.awaitToast("提交成功"));
        // After an answer is posted, the page refreshes itself by loading window.updateData().
        assertEquals("javascript:window.updateData()", shadowOf(inner).getLastLoadedUrl());
        // The new answer records 20003, the question's author, as its content user.
        assertEquals(20003, newestReply().get("contentUserId").getAsInt());

        // Both permissions are granted so that switching to voice mode can show the record button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.idle(100);
        page.findViewById(R.id.iv_footer_textvoice).performClick();
        View record = page.findViewById(R.id.btn_recored);
        assertEquals(View.VISIBLE, record.getVisibility());
        ShadowToast.reset();
        touch(record, MotionEvent.ACTION_DOWN, 10);
        // A 1.6-second hold passes the too-short check that a press with no wait fails in the test
        // below.
        Thread.sleep(1600);
        touch(record, MotionEvent.ACTION_UP, 10);
        assertTrue(TestApp.awaitToast("提交成功"));
        // Type 1 marks the stored answer as voice, still addressed to author 20003.
        assertEquals("20003 1", newestReply().get("contentUserId") + " " + newestReply().get("type"));

        MyQAActivity mine = TestApp.open(MyQAActivity.class, new Intent());
        // 3 seeded answers plus the bridge reply, the text answer and the voice answer give 6.
        assertTrue(TestApp.await(() -> "6".equals(TestApp.text(mine, R.id.answer))));
    }

    @Test
    public void myQALoadsTheNextPageOfAnswers() {
        WebView2Activity page = TestApp.open(WebView2Activity.class, new Intent().putExtra("cxkt_data", "3").putExtra("cxkt_data2", "70004"));
        // Nine more answers on 70004 bring the user's answer count from 3 to 12, more than one
        // page.
        for (int i = 1; i <= 9; i++) {
            ShadowToast.reset();
            ((EditText) page.findViewById(R.id.et_inputdata1)).setText("第" + i + "条回答");
            page.findViewById(R.id.tv_footer_send).performClick();
            assertTrue(TestApp.awaitToast("提交成功"));
        }
        MyQAActivity qa = TestApp.open(MyQAActivity.class, new Intent());
        RecyclerView list = qa.findViewById(R.id.recycle);
        // The first page is ten rows plus the load-more footer, so 11 items.
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 11));
        assertEquals("12", TestApp.text(qa, R.id.answer));
        list.scrollToPosition(10);
        // The second page adds the remaining two answers and the footer goes away: 12 items,
        // including an older seeded answer.
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 12 && TestApp.texts(list).contains("允许自己难过")));
    }

    @Test
    public void myQAShowsFailureWhenTheRowIsAlreadyGoneOnTheServer() {
        // Two screens load the same lists, so a row removed through one is still shown in the
        // other.
        MyQAActivity stale = TestApp.open(MyQAActivity.class, new Intent());
        MyQAActivity qa = TestApp.open(MyQAActivity.class, new Intent());
        RecyclerView staleList = stale.findViewById(R.id.recycle);
        RecyclerView list = qa.findViewById(R.id.recycle);
        for (int id : new int[]{R.id.answer_ll, R.id.my_comment, R.id.follow_ll}) {
            qa.findViewById(id).performClick();
            // Idling lets each screen load the newly selected tab's list before rows are tapped.
            TestApp.idle(400);
            stale.findViewById(id).performClick();
            TestApp.idle(400);
            // The delete view, prompt and toasts are picked to match the tab being tested:
            // answers, comments or follows.
            int row = id == R.id.answer_ll ? R.id.mypub1_delete : id == R.id.my_comment ? R.id.mypub4_delete : R.id.mypub3_delete;
            String question = id == R.id.answer_ll ? "确定删除此回答？" : id == R.id.my_comment ? "确定删除此评论？" : "确定取消关注？";
            String failed = id == R.id.follow_ll ? "取消关注失败" : "删除失败";
            TestApp.tapItem(list, 0, row);
            confirm(question);
            assertTrue(TestApp.awaitToast(id == R.id.follow_ll ? "取消关注成功" : "删除成功"));
            String before = TestApp.texts(staleList);
            TestApp.tapItem(staleList, 0, row);
            confirm(question);
            // The second delete targets a row that is already gone on the server, so the app must
            // report failure.
            assertTrue(TestApp.awaitToast(failed));
            // On failure, the stale list keeps its rows unchanged.
            assertEquals(before, TestApp.texts(staleList));
        }
    }

    @Test
    public void questionPageRefusesEmptyCommentShortAndCancelledRecordings() throws Exception {
        WebView2Activity page = TestApp.open(WebView2Activity.class, new Intent().putExtra("cxkt_data", "3").putExtra("cxkt_data2", "70003"));
        // Sending with an empty input box is refused before anything reaches the server.
        page.findViewById(R.id.tv_footer_send).performClick();
        assertTrue(TestApp.awaitToast("请输入留言内容"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.idle(100);
        page.findViewById(R.id.iv_footer_textvoice).performClick();
        View record = page.findViewById(R.id.btn_recored);
        // Pressing and releasing with no wait between is rejected as a too-short recording.
        touch(record, MotionEvent.ACTION_DOWN, 400);
        touch(record, MotionEvent.ACTION_UP, 400);
        assertTrue(TestApp.awaitToast("录音时间太短"));

        touch(record, MotionEvent.ACTION_DOWN, 400);
        Thread.sleep(1600);
        // Moving the finger from y 400 up to y 0 while still held cancels the recording at once.
        touch(record, MotionEvent.ACTION_MOVE, 0);
        assertTrue(ShadowToast.showedToast("取消录音"));
        TestApp.idle(600);
        // Lifting the finger after a cancel must not submit anything.
        touch(record, MotionEvent.ACTION_UP, 0);
        TestApp.idle(500);
        assertFalse(ShadowToast.showedToast("提交成功"));

        MyQAActivity mine = TestApp.open(MyQAActivity.class, new Intent());
        // The answer count is still the seeded 3, so no refused attempt reached the server.
        assertTrue(TestApp.await(() -> "3".equals(TestApp.text(mine, R.id.answer))));
    }

    /** The newest answer the server holds (its question's author comes from the page's content details). */
    private static JsonObject newestReply() {
        // Replies are appended in order, so the last element is the newest answer.
        JsonArray replies = TestApp.backendState().getAsJsonArray("replies");
        return replies.get(replies.size() - 1).getAsJsonObject();
    }

    /** Presses the right button of the confirmation the app just showed. */
    static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog whose text contains the expected question is answered, so an unexpected
        // dialog fails the test.
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains(question));
        dialog.findViewById(R.id.rl_right).performClick();
    }

    static void touch(View view, int action, float y) {
        // Down and event times are both now, giving a single-pointer event at x 10 and the given
        // y.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
        // Idling after each event lets handlers posted by the touch run before the next step.
        TestApp.idle(100);
    }
}
