/*
 * Robolectric tests of the circle feature. They run against the backend and signed-in user that
 * setUp prepares through TestApp. Each test opens the circle screen and waits until the feed shows
 * a known post. It then acts through the UI and checks both the activities that get started and
 * the backend's stored JSON, either directly or through onServer.
 */
package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrazo.cxktzxs.activity.CircleActivity;
import com.lanrazo.cxktzxs.activity.ReleaseActivity;
import com.lanrazo.cxktzxs.base.WebActivity;
import com.lanrazo.cxktzxs.widget.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The circle: the feed, a new post, a post's detail page (like, comment, the page's bridge calls). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CircleJobsTest {
    @Before
    public void setUp() {
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    /** The circle as the publish tab's toolbar button opens it, once the feed (3 posts) is in. */
    private static CircleActivity openCircle() {
        CircleActivity circle = TestApp.open(CircleActivity.class, new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class));
        RecyclerView feed = circle.findViewById(R.id.recycler);
        // Waiting for the feed's text means each test starts after the first page of posts has
        // arrived, not just after the activity is created.
        assertTrue(TestApp.await(() -> TestApp.texts(feed).contains("个案讨论：青少年厌学")));
        return circle;
    }

    /** The row of a server table whose key holds value. */
    static JsonObject onServer(String table, String key, int value) {
        // Scans the named array in the backend state in order and returns the first match, or null
        // when no row matches. The key is read as an int, so each row checked before a match must
        // carry it as a number.
        for (JsonElement row : TestApp.backendState().getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsInt() == value) return row.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void circleShowsFeedAndPinnedPostsLoadsMoreAndOpensAPost() {
        CircleActivity circle = openCircle();
        RecyclerView feed = circle.findViewById(R.id.recycler);
        // The pinned posts are a separate list inside the feed's header, so they are looked up
        // within the feed.
        RecyclerView pinned = feed.findViewById(R.id.recycler_head);
        assertTrue(TestApp.texts(pinned).contains("【置顶】圈子发帖须知"));
        assertTrue(TestApp.await(() -> TestApp.texts(feed).endsWith("没有更多数据|")));
        // The item count is the header, three posts and the footer, once loading more reports no
        // further data.
        assertEquals(1 + 3 + 1, feed.getAdapter().getItemCount());

        // Position 0 is the header, so position 2 is the second post. Its id reaches the detail
        // page as the groupId extra.
        TestApp.tapItem(feed, 2);
        Intent post = TestApp.awaitStarted(circle);
        assertEquals(WebActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("80003", post.getStringExtra("groupId"));
        TestApp.tapItem(pinned, 0);
        assertEquals("80001", TestApp.awaitStarted(circle).getStringExtra("groupId"));
    }

    @Test
    public void newPostWithAPictureIsSavedAndUploaded() throws Exception {
        CircleActivity circle = openCircle();
        // The toolbar's right button on the circle screen opens the new-post form.
        circle.findViewById(R.id.am_right_tv).performClick();
        ReleaseActivity release = TestApp.open(ReleaseActivity.class, TestApp.awaitStarted(circle));
        ((EditText) release.findViewById(R.id.et_title)).setText("睡前放松");
        ((EditText) release.findViewById(R.id.et_content)).setText("试试渐进式肌肉放松。");
        RecyclerView photos = release.findViewById(R.id.rv_one);
        TestApp.tapItem(photos, 0);
        // The photo slot opens a popup window rather than a dialog, so its album option is found
        // through the latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_xiangce).performClick();
        TestApp.answerPicker(release, 1);
        release.findViewById(R.id.tv_release).performClick();
        // Waiting for the form to finish ensures the save request has completed before the feed is
        // reopened and read.
        assertTrue(TestApp.await(release::isFinishing));

        assertTrue(TestApp.texts(openCircle().findViewById(R.id.recycler)).contains("咨询师: 林老师|睡前放松|试试渐进式肌肉放松。"));
        JsonArray posts = TestApp.backendState().getAsJsonArray("groups");
        // New posts are appended, so the last row of groups is the one just created. Its images
        // must hold exactly one uploaded file path ending in .png.
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("睡前放松", post.get("title").getAsString());
        assertTrue(post.get("images").toString().matches("\\[\"/file/\\w+\\.png\"\\]"));
    }

    @Test
    public void postDetailLikesCommentsAndAnswersThePagesCalls() {
        CircleActivity circle = openCircle();
        TestApp.tapItem(circle.findViewById(R.id.recycler), 2);
        WebActivity post = TestApp.open(WebActivity.class, TestApp.awaitStarted(circle));
        // getView returns the platform WebView underneath, whose Robolectric shadow records loaded
        // URLs and registered JavaScript interfaces.
        android.webkit.WebView page = ((X5WebView) post.findViewById(R.id.webview_url)).getView();
        assertEquals("https://app.circleapp.example/?from=singlemessage#/group-detail/10001/80003/1", shadowOf(page).getLastLoadedUrl());
        TextView likes = post.findViewById(R.id.web_fabulous);
        // The like count reads 0 only after the detail request has answered. Tapping it must then
        // raise the count to 1.
        assertTrue(TestApp.await(() -> "0".equals(likes.getText().toString())));
        likes.performClick();
        assertTrue(TestApp.awaitToast("点赞成功"));
        assertEquals("1", likes.getText().toString());

        post.findViewById(R.id.web_say).performClick();
        Dialog say = ShadowDialog.getLatestDialog();
        ((EditText) say.findViewById(R.id.et_comment)).setText("赞同");
        say.findViewById(R.id.submission).performClick();
        assertTrue(TestApp.await(() -> !say.isShowing()));
        JsonArray comments = TestApp.backendState().getAsJsonArray("groupComments");
        JsonObject said = comments.get(comments.size() - 1).getAsJsonObject();
        // Joining the ids and content into one string checks the comment's post, its author and
        // its text in a single assertion.
        assertEquals("80003 10001 赞同", said.get("groupId") + " " + said.get("userId") + " " + said.get("content").getAsString());

        // The page's bridge calls are made by invoking the object registered under appdowhat
        // directly, as the page's script would.
        Object appdowhat = shadowOf(page).getJavascriptInterface("appdowhat");
        ((WebActivity.JavascriptInterface) appdowhat).circleSetUserCommentRight("{\"groupId\":\"80003\",\"commentId\":\"81003\",\"type\":\"1\"}");
        assertTrue(TestApp.awaitToast("设置成功"));
        ((WebActivity.JavascriptInterface) appdowhat).circleCommentUpdate("{\"groupId\":\"80003\",\"commentId\":\"81002\",\"content\":\"可以先从家庭系统的角度看看。\"}");
        TestApp.idle(100);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText text = edit.findViewById(R.id.et_comment);
        assertEquals("可以先从家庭系统的角度看看。", text.getText().toString());
        text.append("也要看学校。");
        edit.findViewById(R.id.submission).performClick();
        assertTrue(TestApp.await(() -> !edit.isShowing()));
        // Both bridge calls are verified on the server by comment id: the edit's combined text,
        // and right set to 1 after a call with type 1.
        assertEquals("可以先从家庭系统的角度看看。也要看学校。", onServer("groupComments", "commentId", 81002).get("content").getAsString());
        assertEquals(1, onServer("groupComments", "commentId", 81003).get("right").getAsInt());
    }
}
