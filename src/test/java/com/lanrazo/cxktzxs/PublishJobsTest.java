/*
 * Robolectric tests for the publish tab of MainActivity: listing and filtering the user's own
 * contents, deleting them, entering a live topic's chat, opening a content's detail page and
 * leaving a text or voice message on it. A backend is reset before each test. publishList and tap
 * are shared with PublishCircleRulesTest. openArticle goes from the list to the article's
 * WebView3Activity, leaveMessage polls until the message button can start the message screen, and
 * latestComment reads the server's newest comment. Results of started screens are handed back with
 * receiveResult to check what the previous screen reloads.
 */
package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrazo.cxktzxs.activity.CircleActivity;
import com.lanrazo.cxktzxs.activity.NewMessageActivity;
import com.lanrazo.cxktzxs.base.WebView3Activity;
import com.lanrazo.cxktzxs.fragment.PublishFragment;
import com.lanrazo.cxktzxs.refer.RecordVioceActivity;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.widget.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;

/** Tab 1 "发布": own contents, a content's detail page, leaving a text or voice message on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class PublishJobsTest {

    @Before
    public void setUp() {
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    /** Main tab 1 as the user reaches it: the list of own contents (3 contents + 3 topics in the seed). */
    static RecyclerView publishList(MainActivity main) {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // The idle lets the tab's fragment attach; it is then found by its tag.
        TestApp.idle(100);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("chuxinbbszxs1").getView().findViewById(R.id.recycleview);
        // The seed gives six own items, so waiting for six proves the first load finished.
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 6));
        shadowOf(main).clearNextStartedActivities();
        return list;
    }

    static void tap(RecyclerView list, int position, int childId) {
        // The holder exists only for laid-out rows, which is why these tests use a tall screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
        TestApp.idle(100);
    }

    /** The article 50001 as the publish list opens it: WebView3Activity with the list's extras. */
    private static WebView3Activity openArticle(MainActivity main) {
        RecyclerView list = publishList(main);
        ((View) list.getParent().getParent()).findViewById(R.id.tv_artical).performClick();
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 1));
        tap(list, 0, R.id.ll_item);
        // The article screen is built from the intent the row click started.
        return TestApp.open(WebView3Activity.class, TestApp.awaitStarted(main));
    }

    /** rl_todo once the content's author is known (getContent answered). */
    private static Intent leaveMessage(WebView3Activity detail) {
        final Intent[] started = new Intent[1];
        // Clicks made before the content answers start nothing, or start nothing carrying the
        // author, so each poll clicks again until the intent carries author 10001.
        assertTrue(TestApp.await(() -> {
            detail.findViewById(R.id.rl_todo).performClick();
            started[0] = shadowOf(detail).getNextStartedActivity();
            return started[0] != null && "10001".equals(started[0].getStringExtra("cxkt_data4"));
        }));
        return started[0];
    }

    /** The newest comment the server holds. */
    private static JsonObject latestComment() {
        JsonArray all = TestApp.backendState().getAsJsonArray("contentComments");
        // The newest comment is taken as the last one in the server's contentComments array.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void publishTabListsFiltersOpensDeletesAndEntersTheLiveTopic() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        RecyclerView list = publishList(main);
        View tab = (View) list.getParent().getParent();
        tab.findViewById(R.id.tv_video).performClick();
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 1));
        // TestApp.texts joins every text in the list, each followed by "|".
        assertEquals("视频|正念冥想入门|删除|", TestApp.texts(list));
        tap(list, 0, R.id.tv_del);
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 0));

        tab.findViewById(R.id.tv_topic).performClick();
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("话题|周末情绪分享会|直播中|删除|话题|青春期的烦恼|删除|话题|职场压力怎么破|删除|", TestApp.texts(list));
        // Position 2 is the third topic, leaving two.
        tap(list, 2, R.id.tv_del);
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 2));

        // Clearing the provider first means a non-null provider later proves that entering the
        // chat set it.
        RongIM.setUserInfoProvider(null, false);
        tap(list, 0, R.id.ll_item);
        Intent chat = TestApp.awaitStarted(main);
        // The live topic opens a group conversation Uri with its id and title.
        assertEquals("rong://com.lanrazo.cxktzxs/conversation/group?targetId=60001&title=周末情绪分享会", Uri.decode(chat.getDataString()));
        assertTrue(TestApp.await(() -> RongIM.getUserInfoProvider() != null
                && RongIM.getUserInfoProvider().getUserInfo("20002") != null));
        // The provider resolves member 20002 to a name from the backend.
        assertEquals("阿杰", RongIM.getUserInfoProvider().getUserInfo("20002").getName());

        tap(list, 1, R.id.ll_item);
        Intent detail = TestApp.awaitStarted(main);
        assertEquals(WebView3Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("60003", detail.getStringExtra("cxkt_data"));
        // Defaults of 9 tell a missing extra from the -1 and 0 the list sets for topic 60003.
        assertEquals(-1, detail.getIntExtra("cxkt_data2", 9));
        assertEquals(0, detail.getIntExtra("cxkt_data3", 9));

        tab.findViewById(R.id.am_right_tv).performClick();
        // The tab's right button opens the circle screen.
        assertEquals(CircleActivity.class.getName(), TestApp.awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void publishScreenListsTheLoggedInUsersOwnContents() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        PublishFragment publish = PublishFragment.getInstance();
        // The fragment is added directly to the content frame; its ListView shows the same six
        // items and one video.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, publish).commitNow();
        ListView list = publish.getView().findViewById(R.id.sidesliplistview);
        assertTrue(TestApp.await(() -> list.getAdapter().getCount() == 6));
        publish.getView().findViewById(R.id.tv_video).performClick();
        assertTrue(TestApp.await(() -> list.getAdapter().getCount() == 1));
    }

    @Test
    public void contentDetailLoadsItsPageLeadsToMessagesAndRepliesAndDeletes() throws Exception {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        WebView3Activity detail = openArticle(main);
        android.webkit.WebView page = ((X5WebView) detail.findViewById(R.id.webview_url)).getView();
        assertEquals("http://app.example/?from=singlemessage#/wonderful-article-v3/10001/50001/1", shadowOf(page).getLastLoadedUrl());
        Intent message = leaveMessage(detail);
        assertEquals(NewMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("50001", message.getStringExtra("cxkt_data2"));
        // The page's "appdowhat" JavaScript interface is called by reflection, as the page script
        // would, with a comment id and a name.
        Object bridge = shadowOf(page).getJavascriptInterface("appdowhat");
        bridge.getClass().getMethod("toNewMessage", String.class, String.class).invoke(bridge, "51002", "小雨");
        Intent reply = TestApp.awaitStarted(detail);
        // The reply screen gets "@name", the content, the comment and the author.
        assertEquals("@小雨|50001|51002|10001", reply.getStringExtra("cxkt_data") + "|" + reply.getStringExtra("cxkt_data2")
                + "|" + reply.getStringExtra("cxkt_data3") + "|" + reply.getStringExtra("cxkt_data4"));

        detail.findViewById(R.id.am_right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_right).performClick();
        assertTrue(TestApp.awaitToast("删除成功"));
        assertTrue(detail.isFinishing());
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("chuxinbbszxs1").getView().findViewById(R.id.recycleview);
        // Handing the result back makes the list reload; the article filter now finds nothing.
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void textMessageWithPicturesIsUploadedCommentedAndThePageReloads() throws Exception {
        WebView3Activity detail = openArticle(TestApp.open(MainActivity.class, new Intent()));
        Intent start = leaveMessage(detail);
        NewMessageActivity message = TestApp.open(NewMessageActivity.class, start);
        ((EditText) message.findViewById(R.id.et_content)).setText("谢谢分享");
        // With no pictures, position 0 is the add tile.
        TestApp.tapItem(message.findViewById(R.id.rv_one), 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_xiangce).performClick();
        TestApp.answerPicker(message, 2);
        message.findViewById(R.id.ll_publish).performClick();
        assertTrue(TestApp.awaitToast("提交成功"));
        assertTrue(message.isFinishing());
        JsonObject c = latestComment();
        assertEquals(50001, c.get("contentId").getAsInt());
        assertEquals("谢谢分享", c.get("content").getAsString());
        // The two uploaded pictures are saved as comma-joined server paths.
        assertTrue(c.get("images").getAsString().matches("/file/\\w+\\.png,/file/\\w+\\.png"));

        // The returned result makes the page call window.updateData through a javascript: URL,
        // which needs JavaScript enabled.
        shadowOf(detail).receiveResult(start, shadowOf(message).getResultCode(), null);
        android.webkit.WebView page = ((X5WebView) detail.findViewById(R.id.webview_url)).getView();
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals("javascript:window.updateData()", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void voiceMessageIsRecordedPlayedUploadedAndCommented() {
        NewMessageActivity message = TestApp.open(NewMessageActivity.class,
                leaveMessage(openArticle(TestApp.open(MainActivity.class, new Intent()))));
        message.findViewById(R.id.btn_recored).performClick();
        RecordVioceActivity record = TestApp.open(RecordVioceActivity.class, TestApp.awaitStarted(message));
        View button = record.findViewById(R.id.btn_recored);
        TextView time = record.findViewById(R.id.tv_recordtime);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding the button for a second shows "1s".
        assertTrue(TestApp.await(() -> "1s".equals(time.getText().toString())));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(TestApp.awaitToast("录音结束"));
        // the device's player, told how long the recorded file plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The time text is cleared so that the "1s" below can only come from playback of the 1000
        // ms file.
        time.setText("");
        record.findViewById(R.id.rl_voice).performClick();
        assertTrue(TestApp.await(() -> "1s".equals(time.getText().toString())));

        record.findViewById(R.id.ll_sumit).performClick();
        // Submitting uploads the file, adds the comment, and finishes both the recorder and the
        // message screen.
        assertTrue(TestApp.await(record::isFinishing));
        assertTrue(message.isFinishing());
        JsonObject c = latestComment();
        assertEquals(1, c.get("type").getAsInt());
        // A voice comment has type 1, its length as content and an mp3 path as linkUrl.
        assertEquals("1s", c.get("content").getAsString());
        assertTrue(c.get("linkUrl").getAsString().matches("/file/\\w+\\.mp3"));
    }

    @Test
    public void recorderThatCannotStartSaysSoAndKeepsNothing() {
        RecordVioceActivity record = TestApp.open(RecordVioceActivity.class,
                new Intent().putExtra("cxkt_data2", "50001").putExtra("cxkt_data4", "10001"));
        java.io.File taken = new java.io.File(StringUtils.getPath(record));
        assertTrue(taken.mkdirs()); // a folder has the recording's name: the recorder cannot open its file
        View button = record.findViewById(R.id.btn_recored);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The failure is reported on press; the release afterwards keeps the play row hidden and
        // leaves "录音失败" as the latest toast.
        assertTrue(TestApp.awaitToast("录音失败"));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        TestApp.idle(100);
        assertEquals(View.GONE, record.findViewById(R.id.rl_play).getVisibility());
        assertEquals("录音失败", ShadowToast.getTextOfLatestToast());
    }
}
