package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanrazo.cxktzxs.activity.MsgActivity;
import com.lanrazo.cxktzxs.activity.MsgActivity1;
import com.lanrazo.cxktzxs.activity.MsgActivity2;
import com.lanrazo.cxktzxs.activity.MsgDetailActivity;
import com.lanrazo.cxktzxs.activity.MyQAActivity;
import com.lanrazo.cxktzxs.activity.MyReversationActivity;
import com.lanrazo.cxktzxs.base.WebView2Activity;
import com.lanrazo.cxktzxs.base.WebView3Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import cn.jpush.android.api.JPushInterface;

/** Message jobs: the message center from the My tab, one category's list, the older list opened by a push, and routing by type. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from freshBackend with a logged-in user. The
        // unread counts and deletions asserted below depend on that.
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    @Test
    public void messageCenterFromMyTabShowsCountsAndOpensCategory() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        // Lets the tab switch finish, so the "chuxinbbszxs3" fragment has a view before it is
        // looked up.
        TestApp.idle(300);
        // Drops whatever opening MainActivity started, so awaitStarted returns the activity the
        // click starts.
        shadowOf(main).clearNextStartedActivities();
        main.getSupportFragmentManager().findFragmentByTag("chuxinbbszxs3").getView().findViewById(R.id.ll_msg).performClick();
        Intent center = TestApp.awaitStarted(main);
        assertEquals(MsgActivity1.class.getName(), center.getComponent().getClassName());

        MsgActivity1 categories = TestApp.open(MsgActivity1.class, center);
        RecyclerView list = categories.findViewById(R.id.recycle);
        // Category rows read "name|count|". The counts arrive asynchronously, so wait for one row
        // before checking the others.
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains("评论|2|")));
        assertTrue(TestApp.texts(list).contains("消息|2|") && TestApp.texts(list).contains("系统通知|1|"));
        // Row 1 is the 消息 category, which is why the started screen carries msgType "1".
        TestApp.tapItem(list, 1);
        Intent opened = TestApp.awaitStarted(categories);
        assertEquals(MsgActivity2.class.getName(), opened.getComponent().getClassName());
        assertEquals("1|消息", opened.getStringExtra("msgType") + "|" + opened.getStringExtra("title"));
    }

    @Test
    public void categoryGreysReadMessagesAndDeletesOnLongPress() {
        // Two screens on the same category. The first keeps its list after the second deletes a
        // message, so deleting again from it must fail on the server side.
        MsgActivity2 stale = open("1", "消息");
        MsgActivity2 messages = open("1", "消息");
        RecyclerView list = messages.findViewById(R.id.recycle);
        assertEquals(0xFF959595, color(list, 1, R.id.msg_cotent)); // read once a list answered it

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        QAJobsTest.confirm("确定要删除该条消息记录吗？");
        assertTrue(TestApp.awaitToast("删除成功"));
        assertFalse(TestApp.texts(list).contains("周末情绪分享会"));
        // The row is already gone on the server. The stale screen gets 删除失败 and keeps showing the
        // row.
        stale.<RecyclerView>findViewById(R.id.recycle).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        QAJobsTest.confirm("确定要删除该条消息记录吗？");
        assertTrue(TestApp.awaitToast("删除失败"));
        assertTrue(TestApp.texts(stale.findViewById(R.id.recycle)).contains("周末情绪分享会"));

        MsgActivity1 categories = TestApp.open(MsgActivity1.class, new Intent());
        // The 消息 count drops from 2 (first test) to 0, because opening the list marks its messages
        // read.
        assertTrue(TestApp.await(() -> TestApp.texts(categories.findViewById(R.id.recycle)).contains("消息|0|")));
    }

    @Test
    public void pushOpensOlderMessageListWhichMarksReadAndRoutes() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        shadowOf(main).clearNextStartedActivities();
        // A notification-opened push with this type routes to the older MsgActivity list, not to
        // MsgActivity2.
        JPushInterface.deliverPush(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"10000000\"}");
        Intent started = TestApp.awaitStarted(main);
        assertEquals(MsgActivity.class.getName(), started.getComponent().getClassName());

        MsgActivity messages = TestApp.open(MsgActivity.class, started);
        RecyclerView list = messages.findViewById(R.id.recycleview);
        assertTrue(TestApp.await(() -> TestApp.texts(list).startsWith("话题直播「周末情绪分享会」已开始|")));
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_msg);
        // A selected tv_msg marks a read message. It is unselected until the row is tapped.
        assertFalse(first.isSelected());
        TestApp.tapItem(list, 0);
        assertTrue(TestApp.await(first::isSelected));
        // Marking read sets RESULT_OK on the list screen.
        assertEquals(Activity.RESULT_OK, shadowOf(messages).getResultCode());
        // Intent data is percent-encoded because of the Chinese title, so it is decoded before
        // comparing.
        assertEquals("rong://com.lanrazo.cxktzxs/conversation/group?targetId=60001&title=周末情绪分享会",
                Uri.decode(TestApp.awaitStarted(messages).getDataString()));

        MsgActivity2 again = open("1", "消息");
        // The read mark set in the older list also shows in the category list: row 0 is now grey.
        assertEquals(0xFF959595, color(again.findViewById(R.id.recycle), 0, R.id.msg_cotent));
    }

    @Test
    public void messagesRouteByTypeAndDeletedTargetsShowServerMessage() {
        MsgActivity2 comments = open("0", "评论");
        RecyclerView list = comments.findViewById(R.id.recycle);
        Intent article = tapAndAwait(comments, list, 0);
        // The default of -9 keeps a missing cxkt_data2 from passing as 0.
        assertEquals(WebView3Activity.class.getName() + "|50001|0", target(article) + "|" + article.getStringExtra("cxkt_data")
                + "|" + article.getIntExtra("cxkt_data2", -9));
        Intent answer = tapAndAwait(comments, list, 1);
        assertEquals(WebView2Activity.class.getName() + "|70001", target(answer) + "|" + answer.getStringExtra("cxkt_data2"));

        MsgActivity2 messages = open("1", "消息");
        list = messages.findViewById(R.id.recycle);
        assertEquals("rong://com.lanrazo.cxktzxs/conversation/group?targetId=60001&title=周末情绪分享会",
                Uri.decode(tapAndAwait(messages, list, 0).getDataString()));
        assertEquals(MyReversationActivity.class.getName(), target(tapAndAwait(messages, list, 1)));
        Intent question = tapAndAwait(messages, list, 2);
        assertEquals(WebView2Activity.class.getName() + "|70003", target(question) + "|" + question.getStringExtra("cxkt_data2"));
        // Rows 0 to 3 of 消息 route to a group chat, the reservation list, a question page and the
        // detail screen, in that order.
        assertEquals(MsgDetailActivity.class.getName(), target(tapAndAwait(messages, list, 3)));
        MsgDetailActivity detail = TestApp.open(MsgDetailActivity.class, new Intent());
        assertTrue(TestApp.texts(detail.getWindow().getDecorView()).contains("消息详情|"));

        MyQAActivity qa = TestApp.open(MyQAActivity.class, new Intent());
        RecyclerView answers = qa.findViewById(R.id.recycle);
        assertTrue(TestApp.await(() -> TestApp.texts(answers).contains("允许自己难过")));
        // Deletes the answer that comment row 1 points to, so the later tap on that comment finds
        // its target gone.
        TestApp.tapItem(answers, 1, R.id.mypub1_delete);
        QAJobsTest.confirm("确定删除此回答？");
        assertTrue(TestApp.awaitToast("删除成功"));
        // Clears earlier starts so assertNull checks only the tap that follows.
        shadowOf(comments).clearNextStartedActivities();
        TestApp.tapItem(comments.findViewById(R.id.recycle), 1);
        assertTrue(TestApp.awaitToast("该内容已被删除"));
        assertNull(shadowOf(comments).getNextStartedActivity());
    }

    private static MsgActivity2 open(String msgType, String title) {
        MsgActivity2 activity = TestApp.open(MsgActivity2.class, new Intent().putExtra("msgType", msgType).putExtra("title", title));
        RecyclerView list = activity.findViewById(R.id.recycle);
        // Waits until row 1 has a view holder. Callers index rows 0 and 1 straight after opening.
        assertTrue(TestApp.await(() -> list.findViewHolderForAdapterPosition(1) != null));
        return activity;
    }

    private static Intent tapAndAwait(Activity activity, RecyclerView list, int position) {
        // Without clearing, awaitStarted could return an activity started by an earlier tap.
        shadowOf(activity).clearNextStartedActivities();
        TestApp.tapItem(list, position);
        return TestApp.awaitStarted(activity);
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static int color(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getCurrentTextColor();
    }
}
