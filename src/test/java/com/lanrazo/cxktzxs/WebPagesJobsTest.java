package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanrazo.cxktzxs.activity.AboutUsActivity;
import com.lanrazo.cxktzxs.activity.NotOnLineOrderActivity;
import com.lanrazo.cxktzxs.base.WebViewActivity;
import com.lanrazo.cxktzxs.refer.NotOnLineOrder2Activity;
import com.lanrazo.cxktzxs.refer.ReferCommentActivity;
import com.lanrazo.cxktzxs.refer.ReferFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web pages (WebViewActivity by cxkt_type, AboutUsActivity) and the screens reachable by intent only. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest {

    /**
     * Each test starts from a fresh backend with a logged-in user, so no test sees state left by
     * another.
     */
    @Before
    public void setUp() {
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    @Test
    public void myTabOpensUsageAndAboutPages() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        TestApp.idle(300);
        // Drops activities started while the main screen opened, so awaitStarted answers the one
        // the click starts.
        shadowOf(main).clearNextStartedActivities();
        main.getSupportFragmentManager().findFragmentByTag("chuxinbbszxs3").getView().findViewById(R.id.tv_description).performClick();
        WebView usage = page(TestApp.awaitStarted(main), "使用说明");
        assertEquals("http://cdn.exampleapp.example/file/html/counselor-tips.html", shadowOf(usage).getLastLoadedUrl());

        TestApp.idle(100);
        main.getSupportFragmentManager().findFragmentByTag("chuxinbbszxs3").getView().findViewById(R.id.tv_about).performClick();
        WebView about = page(TestApp.awaitStarted(main), "关于我们");
        assertTrue(TestApp.await(() -> html(about).contains("初心客厅是一个连接来访者与专业咨询师的心理服务平台")));
    }

    @Test
    public void webPageShowsHtmlOrUrlByType() {
        AboutUsActivity about = TestApp.open(AboutUsActivity.class, new Intent());
        assertTrue(TestApp.texts(about.getWindow().getDecorView()).contains("关于我们|初心客厅是一个心理咨询服务平台"));

        // With type 2 the data "3" is not shown itself; the page content arrives later, hence the
        // await instead of a direct compare.
        WebViewActivity.startActivity(about, "初心客厅", "3", 2);
        WebView protocol = page(shadowOf(about).getNextStartedActivity(), "初心客厅");
        assertTrue(TestApp.await(() -> html(protocol).contains("咨询师应遵守职业伦理")));
        // The overload without a type shows the data as HTML at once, so no wait is needed.
        WebViewActivity.startActivity(about, "公告", "<p>公告内容</p>");
        assertEquals("<p>公告内容</p>", html(page(shadowOf(about).getNextStartedActivity(), "公告")));
        // Type 3 shows the data as HTML, while type 1 on the next line loads it as a URL.
        assertEquals("<p>说明</p>", html(page(intent("说明", "<p>说明</p>", 3), "说明")));
        assertEquals("http://bbs.example/xinliwenda/744.html", shadowOf(page(intent("帮助", "http://bbs.example/xinliwenda/744.html", 1), "帮助")).getLastLoadedUrl());
    }

    @Test
    public void referTabPaysThroughOrderPageToComment() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        ReferFragment refer = ReferFragment.newInstance(1);
        // commitNow makes getView non-null on the next lines; a plain commit would not have run
        // yet.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, refer).commitNow();
        TestApp.idle(200);
        shadowOf(main).clearNextStartedActivities();
        refer.getView().findViewById(R.id.am_right_tv).performClick();
        Intent help = TestApp.awaitStarted(main);
        assertEquals("http://bbs.example/xinliwenda/744.html", shadowOf(page(help, "帮助")).getLastLoadedUrl());

        refer.getView().findViewById(R.id.iv_tochat).performClick();
        // The click asks for payment first; only confirming that dialog starts the order page.
        QAJobsTest.confirm("你需要先进行支付？");
        Intent order = TestApp.awaitStarted(main);
        assertEquals(NotOnLineOrder2Activity.class.getName(), order.getComponent().getClassName());

        // Opened from the captured intent so the page gets the extras the fragment passed.
        NotOnLineOrder2Activity orderPage = TestApp.open(NotOnLineOrder2Activity.class, order);
        android.view.View content = orderPage.findViewById(R.id.nsv_content);
        content.scrollTo(0, 60); // the user scrolled a little; no keyboard
        assertEquals(60, content.getScrollY());
        orderPage.findViewById(R.id.tv_styletwo).performClick();
        assertTrue(orderPage.findViewById(R.id.tv_styletwo).isSelected() && !orderPage.findViewById(R.id.tv_styleone).isSelected());
        orderPage.findViewById(R.id.ibtn_amountview_add).performClick();
        orderPage.findViewById(R.id.ibtn_amountview_add).performClick();
        // The count starts at 1, so two taps on add give 3.
        assertEquals("3", ((EditText) orderPage.findViewById(R.id.tv_amountview__num)).getText().toString());
        content.requestLayout(); // a layout pass, as views change
        TestApp.idle(100);
        assertEquals("layout passes leave the scroll as it is", 60, content.getScrollY());
        orderPage.findViewById(R.id.btn_pay).performClick();
        assertEquals(ReferCommentActivity.class.getName(), TestApp.awaitStarted(orderPage).getComponent().getClassName());
    }

    @Test
    public void offlineOrderPicksOneDayAndOneTime() {
        NotOnLineOrderActivity order = TestApp.open(NotOnLineOrderActivity.class, new Intent());
        RecyclerView days = order.findViewById(R.id.rv_one);
        RecyclerView times = order.findViewById(R.id.rv_two);
        TestApp.tapItem(days, 1);
        TestApp.tapItem(times, 2);
        // Tapping day 1 must leave only that row selected, with the rows before and after it
        // cleared.
        assertEquals("false|true|false", selected(days, R.id.tv_day, 0) + "|" + selected(days, R.id.tv_day, 1) + "|" + selected(days, R.id.tv_day, 2));
        assertEquals("false|true", selected(times, R.id.tv_stafftime, 1) + "|" + selected(times, R.id.tv_stafftime, 2));
    }

    /**
     * Builds the launch intent by hand with the extras the page reads: title, data and type.
     */
    private static Intent intent(String title, String data, int type) {
        return new Intent().setClassName("com.lanrazo.cxktzxs", WebViewActivity.class.getName()).putExtra("cxkt_data", title).putExtra("cxkt_data2", data).putExtra("cxkt_type", type);
    }

    /** Opens the started web page and checks its title; answers its WebView. */
    private static WebView page(Intent intent, String title) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity activity = TestApp.open(WebViewActivity.class, intent);
        // The trailing "|" makes the title match a whole text, not the start of a longer one.
        assertTrue(TestApp.texts(activity.findViewById(R.id.toolbar)).contains(title + "|"));
        return activity.findViewById(R.id.webview_url);
    }

    private static String html(WebView view) {
        // This is null when the page loaded a URL or nothing, so callers compare against ""
        // instead of failing on null.
        return shadowOf(view).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    private static boolean selected(RecyclerView list, int id, int position) {
        // This throws for a row that is not laid out, because findViewHolderForAdapterPosition
        // then gives null.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).isSelected();
    }
}
