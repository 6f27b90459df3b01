/*
 * Robolectric tests for the checks behind publishing and circle actions: required texts, picture
 * limits, recording length, topic deletion and likes, against a backend reset before each test.
 * The w400dp-h1200dp qualifier gives a tall screen, so list rows are laid out and their holders
 * can be found by position. addPictures adds pictures through the photo row's add tile and returns
 * the picker intent, whose max_select_count shows how many more the screen allows.
 * Constant.MAX_TIME is changed for one case and put back in a finally block. The list and server
 * helpers come from PublishJobsTest and CircleJobsTest.
 */
package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrazo.cxktzxs.activity.NewMessageActivity;
import com.lanrazo.cxktzxs.activity.ReleaseActivity;
import com.lanrazo.cxktzxs.base.WebActivity;
import com.lanrazo.cxktzxs.base.WebView3Activity;
import com.lanrazo.cxktzxs.refer.RecordVioceActivity;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.widget.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules under the publish and circle jobs: input checks, picture limits, recording bounds, topic deletion, likes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class PublishCircleRulesTest {

    @Before
    public void setUp() {
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    /** The photo row's add tile -> "相册" -> n pictures chosen; returns the picker's intent. */
    private static Intent addPictures(Activity screen, int n) throws Exception {
        RecyclerView photos = screen.findViewById(R.id.rv_one);
        // The add tile is the last item, so tapping count − 1 opens the photo sheet.
        TestApp.tapItem(photos, photos.getAdapter().getItemCount() - 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_xiangce).performClick();
        return TestApp.answerPicker(screen, n);
    }

    private static void touch(View view, int action) {
        // A single event with time 0 at (5, 5) lands inside the button.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    @Test
    public void messageAndPostNeedTheirTextsAndTakeAtMostThreeOrOnePicture() throws Exception {
        NewMessageActivity message = TestApp.open(NewMessageActivity.class,
                new Intent().putExtra("cxkt_data2", "50001").putExtra("cxkt_data4", "10001"));
        message.findViewById(R.id.ll_publish).performClick();
        assertTrue(TestApp.awaitToast("请输入您的留言"));
        assertFalse(message.isFinishing());
        // The first pick allows 3 and chooses 2, so the second allows only 1; after it the row
        // holds 3 items.
        assertEquals(3, addPictures(message, 2).getIntExtra("max_select_count", 0));
        assertEquals(1, addPictures(message, 1).getIntExtra("max_select_count", 0));
        assertEquals(3, ((RecyclerView) message.findViewById(R.id.rv_one)).getAdapter().getItemCount());

        ReleaseActivity release = TestApp.open(ReleaseActivity.class, new Intent());
        release.findViewById(R.id.tv_release).performClick();
        assertTrue(TestApp.awaitToast("请输入标题"));
        ((TextView) release.findViewById(R.id.et_title)).setText("标题");
        release.findViewById(R.id.tv_release).performClick();
        assertTrue(TestApp.awaitToast("请输入发布内容"));
        assertFalse(release.isFinishing());
        // A post allows one picture, and with it chosen the row holds a single item.
        assertEquals(1, addPictures(release, 1).getIntExtra("max_select_count", 0));
        assertEquals(1, ((RecyclerView) release.findViewById(R.id.rv_one)).getAdapter().getItemCount());
    }

    @Test
    public void recordingLastsAtLeastOneSecondStopsAtTheLimitAndMustExistToBeSent() {
        RecordVioceActivity record = TestApp.open(RecordVioceActivity.class,
                new Intent().putExtra("cxkt_data2", "50001").putExtra("cxkt_data4", "10001"));
        View button = record.findViewById(R.id.btn_recored);
        View recorded = record.findViewById(R.id.rl_play);
        touch(button, MotionEvent.ACTION_DOWN);
        TestApp.idle(1000); // a quarter of a second of real time
        touch(button, MotionEvent.ACTION_UP);
        // A press shorter than a second is refused, and no recording row appears.
        assertTrue(TestApp.awaitToast("录音时间太短"));
        assertEquals(View.GONE, recorded.getVisibility());
        record.findViewById(R.id.ll_sumit).performClick();
        assertTrue(TestApp.awaitToast("请录音"));

        // MAX_TIME is static and shared with other tests, so the finally block restores 60 even if
        // an assertion fails.
        Constant.MAX_TIME = 1; // the 60 s limit, shortened to one second
        try {
            touch(button, MotionEvent.ACTION_DOWN);
            // The recording ends by itself at the limit, before any ACTION_UP arrives.
            assertTrue(TestApp.awaitToast("录音结束"));
            assertEquals(View.VISIBLE, recorded.getVisibility());
            touch(button, MotionEvent.ACTION_UP);
        } finally {
            Constant.MAX_TIME = 60;
        }
        // Deleting hides the play row and drops the recording, so submitting is refused again.
        record.findViewById(R.id.iv_delete).performClick();
        TestApp.idle(50);
        assertEquals(View.GONE, recorded.getVisibility());
        record.findViewById(R.id.ll_sumit).performClick();
        assertTrue(TestApp.awaitToast("请录音"));
        assertFalse(record.isFinishing());
    }

    @Test
    public void topicIsDeletedOnlyAfterItsLiveEnded() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        RecyclerView list = PublishJobsTest.publishList(main);
        ((View) list.getParent().getParent()).findViewById(R.id.tv_topic).performClick();
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 3));
        for (int notEnded : new int[]{0, 1}) {
            ShadowToast.reset();
            // Positions 0 and 1 are topics that have not ended; deleting either only shows a
            // toast.
            PublishJobsTest.tap(list, notEnded, R.id.tv_del);
            assertTrue(TestApp.awaitToast("不能删除未结束的话题直播"));
        }
        TestApp.idle(300);
        // After the refusals and a pause, all three topics remain.
        assertEquals(3, list.getAdapter().getItemCount());

        // With cxkt_data3 1 the delete button is refused before any confirmation dialog; with 2
        // below, the dialog appears and the delete goes through.
        Intent live = new Intent().putExtra("cxkt_data", "60001").putExtra("cxkt_data2", -1).putExtra("cxkt_data3", 1);
        ShadowToast.reset();
        ShadowDialog.reset();
        TestApp.open(WebView3Activity.class, live).findViewById(R.id.am_right_tv).performClick();
        assertTrue(TestApp.awaitToast("不能删除未结束的话题直播"));
        assertNull(ShadowDialog.getLatestDialog());

        Intent ended = new Intent().putExtra("cxkt_data", "60002").putExtra("cxkt_data2", -1).putExtra("cxkt_data3", 2);
        WebView3Activity detail = TestApp.open(WebView3Activity.class, ended);
        android.webkit.WebView page = ((X5WebView) detail.findViewById(R.id.webview_url)).getView();
        // The page URL carries the user 10001 and the topic 60002.
        assertEquals("http://app.example/?from=singlemessage#/topic-introduction/10001/60002/1", shadowOf(page).getLastLoadedUrl());
        detail.findViewById(R.id.am_right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_right).performClick();
        assertTrue(TestApp.awaitToast("删除成功"));
        // The topic is gone from the server's topics.
        assertNull(CircleJobsTest.onServer("topics", "topicId", 60002));
    }

    @Test
    public void aPostIsLikedOnceAndAnEmptyCommentIsRefused() {
        WebActivity liked = TestApp.open(WebActivity.class, new Intent().putExtra("groupId", "80004"));
        TextView likes = liked.findViewById(R.id.web_fabulous);
        // Group 80004 starts with two likes, one of them from this user.
        assertTrue(TestApp.await(() -> "2".equals(likes.getText().toString())));
        likes.performClick();
        assertTrue(TestApp.awaitToast("已经点过赞"));
        TestApp.idle(300);
        assertEquals("2", likes.getText().toString());
        // The second like changes neither the count shown nor the server's supporters.
        assertEquals(2, CircleJobsTest.onServer("groups", "groupId", 80004).getAsJsonArray("supporters").size());

        liked.findViewById(R.id.web_say).performClick();
        Dialog say = ShadowDialog.getLatestDialog();
        say.findViewById(R.id.submission).performClick();
        // An empty comment is refused and its dialog stays open.
        assertTrue(TestApp.awaitToast("内容不能为空!"));
        assertTrue(say.isShowing());
    }
}
